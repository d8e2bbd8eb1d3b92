/** Stand-in for Minecraft's Direction (intermediary class_2350): the host attacks the top face. */
package net.minecraft;

public enum class_2350 { UP }
