/** Stand-in for Minecraft's DataFixTypes (intermediary class_4284): the stand-in fixes no data. */
package net.minecraft;

public enum class_4284 {
}
