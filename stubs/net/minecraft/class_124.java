/** Stand-in for Minecraft's Formatting (intermediary class_124): only the colours Grave Beacon uses. */
package net.minecraft;

public enum class_124 { field_1064, field_1076, field_1080 }
