// Stand-in for Brigadier's ArgumentBuilder.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.function.Predicate;
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    final ArgumentType<?> type;
    SuggestionProvider<S> suggestions;
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;
    ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
    /**
     * The child is built only in build(). Brigadier builds it here, at then().
     */
    public T then(ArgumentBuilder<S, ?> argument) { arguments.add(argument); return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
    public CommandNode<S> build() {
        CommandNode<S> node = new CommandNode<>(name, type, command, requirement, suggestions, new LinkedHashMap<>());
        arguments.forEach(argument -> node.addChild(argument.build()));
        return node;
    }
    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }
}
