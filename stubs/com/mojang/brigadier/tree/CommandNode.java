// Stand-in for Brigadier's CommandNode (a literal when type is null, else an argument).
package com.mojang.brigadier.tree;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.Map;
import java.util.function.Predicate;
public record CommandNode<S>(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, SuggestionProvider<S> suggestions, Map<String, CommandNode<S>> children) {
    public boolean isLiteral() { return type == null; }
    public boolean canUse(S source) { return requirement.test(source); }
    public CommandNode<S> addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        CommandNode<S> merged = existing == null ? node : new CommandNode<>(existing.name, existing.type, node.command != null ? node.command : existing.command, existing.requirement, existing.suggestions, existing.children);
        children.put(node.name, merged);
        if (existing != null) node.children.values().forEach(merged::addChild);
        return merged;
    }
}
