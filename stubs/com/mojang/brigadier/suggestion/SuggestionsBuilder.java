// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;
import java.util.*;
import java.util.concurrent.CompletableFuture;
public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final Set<Suggestion> result = new LinkedHashSet<>();
    public SuggestionsBuilder(String input, int start) { this.input = input; this.start = start; }
    public String getRemaining() { return input.substring(start); }
    /**
     * Unlike Brigadier, a suggestion equal to the text already typed is still added here.
     */
    public SuggestionsBuilder suggest(String text) { result.add(new Suggestion(text)); return this; }
    public Suggestions build() { return new Suggestions(List.copyOf(result)); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
