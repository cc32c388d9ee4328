// Stand-in for Brigadier's ParseResults: the node reached by all tokens but the last (null if they fail to parse).
package com.mojang.brigadier;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;
public record ParseResults<S>(String input, int start, CommandNode<S> node, CommandContext<S> context) {}
