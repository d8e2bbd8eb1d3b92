/** Stand-in for Minecraft's BlockEntityType (intermediary class_2591): blocks make their entities themselves. */
package net.minecraft;

public final class class_2591<T extends class_2586> {
}
