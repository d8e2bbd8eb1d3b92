/** Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots, 4 armour, offhand 40. */
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];
    public int selectedSlot;

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /**
     * Tops up the main slots that hold the same item and components, then fills empty ones. What
     * does not fit stays in the stack, and the result says whether all of it fit.
     */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < 36; i++) stack.mergeInto(stacks[i]);
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) stacks[i] = stack.method_7971(stack.method_7909().maxCount);
        }
        return stack.method_7960();
    }
}
