/** Stand-in for Minecraft's ItemEntity (intermediary class_1542): a stack lying in the world. */
package net.minecraft;

public class class_1542 extends class_1297 {
    public final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, x, y, z);
        this.stack = stack;
    }

    /** Nothing in the host picks items up, so there is no delay to set. */
    public void method_6988() {
    }
}
