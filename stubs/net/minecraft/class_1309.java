/** Stand-in for Minecraft's LivingEntity (intermediary class_1309). */
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public abstract class_1799 method_5998(class_1268 hand);
}
