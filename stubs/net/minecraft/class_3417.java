/** Stand-in for Minecraft's SoundEvents (intermediary class_3417): only the sounds Grave Beacon plays. */
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14627 = new class_3414("field_14627");
    public static final class_3414 field_19344 = new class_3414("field_19344");
    public static final class_3414 field_26980 = new class_3414("field_26980");
}
