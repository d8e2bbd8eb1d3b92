/** Stand-in for Minecraft's Blocks (intermediary class_2246): air and the one plain solid block of the stand-in. */
package net.minecraft;

public class class_2246 {
    public static final class_2248 AIR = new class_2248(new class_4970.class_2251());
    public static final class_2248 field_28888 = new class_2248(new class_4970.class_2251());
}
