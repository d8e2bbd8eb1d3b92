/** Stand-in for Minecraft's Inventories (intermediary class_1262): slot, item id and count of each stack. */
package net.minecraft;

/**
 * Saves and loads stacks as an Items list holding only slot, id and count, so item components are
 * lost, unlike Minecraft, which saves them too.
 */
public class class_1262 {
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (!stack.method_7960()) {
                class_2487 entry = new class_2487();
                entry.method_10569("Slot", i);
                entry.method_10582("id", class_7923.field_41178.getId(stack.method_7909()).toString());
                entry.method_10569("count", stack.getCount());
                list.add(entry);
            }
        }
        nbt.method_10566("Items", list);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_1792 item = class_7923.field_41178.get(class_2960.of(entry.method_10558("id")));
            stacks.set(entry.method_10550("Slot"), new class_1799(item, entry.method_10550("count")));
        }
    }
}
