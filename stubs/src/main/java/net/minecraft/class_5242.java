// Stand-in for Minecraft's UuidArgumentType (host).
package net.minecraft;

import java.util.UUID;
import java.util.regex.Pattern;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_5242 implements ArgumentType<UUID> {
    private static final Pattern VALID = Pattern.compile("[0-9a-fA-F]{1,8}-[0-9a-fA-F]{1,4}-[0-9a-fA-F]{1,4}-[0-9a-fA-F]{1,4}-[0-9a-fA-F]{1,12}");

    public static class_5242 method_27643() { return new class_5242(); }

    public static UUID method_27645(CommandContext<class_2168> context, String name) { return context.getArgument(name, UUID.class); }

    @Override
    public UUID parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readWord();
        // The whole word must match; Minecraft instead parses a leading run of hex digits and
        // dashes.
        if (!VALID.matcher(word).matches()) throw new CommandSyntaxException("Invalid UUID");
        return UUID.fromString(word);
    }
}
