/** Stand-in for Minecraft's BlockState (intermediary class_2680): a block with no properties; air alone is replaceable. */
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_45474() {
        return block == class_2246.AIR;
    }
}
