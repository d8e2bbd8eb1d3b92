/** Stand-in for Minecraft's SoundCategory (intermediary class_3419): only the categories Grave Beacon uses. */
package net.minecraft;

public enum class_3419 { field_15245, field_15248 }
