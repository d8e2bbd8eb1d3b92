/** Stand-in for Minecraft's ParticleTypes (intermediary class_2398): only the particles Grave Beacon uses. */
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = new class_2400("field_11207");
    public static final class_2400 field_11214 = new class_2400("field_11214");
    public static final class_2400 field_11215 = new class_2400("field_11215");
    public static final class_2400 field_11220 = new class_2400("field_11220");
}
