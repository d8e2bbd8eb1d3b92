/** Stand-in for Minecraft's SimpleRegistry (intermediary class_2370), the one registry class of the stand-in. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2370<T> implements class_7922<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    void add(class_2960 id, T entry) {
        byId.put(id, entry);
        ids.put(entry, id);
    }

    @Override
    public T get(class_2960 id) {
        return byId.get(id);
    }

    @Override
    public class_2960 getId(T entry) {
        return ids.get(entry);
    }
}
