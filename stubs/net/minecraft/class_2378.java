/** Stand-in for Minecraft's Registry (intermediary class_2378): register, and look-ups both ways. */
package net.minecraft;

public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_2370<V>) registry).add(id, entry);
        return entry;
    }

    T get(class_2960 id);

    class_2960 getId(T entry);
}
