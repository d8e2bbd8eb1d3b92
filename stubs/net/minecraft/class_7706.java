/** Stand-in for Minecraft's ItemGroups (intermediary class_7706): only the two group keys Grave Beacon uses. */
package net.minecraft;

public class class_7706 {
    public static final class_5321<?> field_41060 = new class_5321<>(class_2960.method_60655("minecraft", "tools_and_utilities"));
    public static final class_5321<?> field_40197 = new class_5321<>(class_2960.method_60655("minecraft", "functional_blocks"));
}
