/** Stand-in for Minecraft's CommandManager (intermediary class_2170): only what Grave Beacon calls. */
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class class_2170 {
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** Stand-in for CommandManager.RegistrationEnvironment. */
    public enum class_5364 { ALL }
}
