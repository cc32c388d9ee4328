// Stand-in for Brigadier's StringArgumentType (single unquoted word only).
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}
    public static StringArgumentType word() { return new StringArgumentType(); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
    public String parse(String token) throws CommandSyntaxException {
        // isLetterOrDigit also admits non-ASCII letters, while Brigadier allows only ASCII ones
        // here.
        if (token.isEmpty() || !token.chars().allMatch(c -> Character.isLetterOrDigit(c) || "_-.+".indexOf(c) >= 0)) throw new CommandSyntaxException("Invalid word '" + token + "'");
        return token;
    }
}
