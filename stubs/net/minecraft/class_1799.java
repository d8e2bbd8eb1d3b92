/** Stand-in for Minecraft's ItemStack (intermediary class_1799): an item, a count and a component map. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds an item, count and component map; a component that was never set reads as null here, where
 * Minecraft falls back to the item's defaults.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /**
     * The empty stack gives null here, where Minecraft gives air for any empty stack.
     */
    public class_1792 method_7909() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        class_1799 part = method_7972();
        part.count = Math.min(amount, count);
        count -= part.count;
        return part;
    }

    /** Moves as much of this stack as fits onto a stack of the same item and components. */
    void mergeInto(class_1799 target) {
        if (method_7960() || target.method_7960() || target.item != item || !target.components.equals(components)) return;
        int moved = Math.min(count, item.maxCount - target.count);
        if (moved > 0) {
            target.count += moved;
            count -= moved;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }
}
