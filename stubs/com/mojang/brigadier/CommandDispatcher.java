// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;
import java.util.concurrent.CompletableFuture;
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null, new LinkedHashMap<>());
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { return root.addChild(command.build()); }
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        // Tokens are split on every single space, so quoted string arguments, which Brigadier's
        // StringReader reads, are not possible here.
        for (String token : input.split(" ", -1)) node = step(node, token, source, arguments);
        if (node.command() == null) throw unknown();
        return node.command().run(new CommandContext<>(source, arguments));
    }
    /**
     * Unlike Brigadier's parse, which consumes the whole input, only the tokens before the last
     * space are walked; the last token is left for completion.
     */
    public ParseResults<S> parse(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        int start = input.lastIndexOf(' ') + 1;
        CommandNode<S> node = root;
        try {
            if (start > 0) for (String token : input.substring(0, start - 1).split(" ", -1)) node = step(node, token, source, arguments);
        } catch (CommandSyntaxException exception) {
            node = null;
        }
        return new ParseResults<>(input, start, node, new CommandContext<>(source, arguments));
    }
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input(), parse.start());
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        if (parse.node() != null) for (CommandNode<S> child : parse.node().children().values()) {
            if (!child.canUse(parse.context().getSource())) continue;
            if (child.isLiteral() && child.name().toLowerCase(Locale.ROOT).startsWith(remaining)) builder.suggest(child.name());
            else if (child.suggestions() != null) {
                try { child.suggestions().getSuggestions(parse.context(), builder).join(); } catch (CommandSyntaxException ignored) {}
            }
        }
        return builder.buildFuture();
    }
    private CommandNode<S> step(CommandNode<S> node, String token, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> literal = node.children().get(token);
        if (literal != null && literal.isLiteral() && literal.canUse(source)) return literal;
        CommandSyntaxException failure = unknown();
        for (CommandNode<S> child : node.children().values()) {
            if (child.isLiteral() || !child.canUse(source)) continue;
            try { arguments.put(child.name(), child.type().parse(token)); return child; } catch (CommandSyntaxException exception) { failure = exception; }
        }
        throw failure;
    }
    private static CommandSyntaxException unknown() { return new CommandSyntaxException("Unknown or incomplete command"); }
}
