/** Stand-in for Minecraft's PersistentStateManager (intermediary class_26): one state per id. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final Map<String, class_18.class_8645<?>> types = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        types.put(id, type);
        return (T) states.computeIfAbsent(id, missing -> type.constructor().get());
    }

    /** The host's restart: each state is written to NBT and read back through its own type. */
    public void reload() {
        states.replaceAll((id, state) -> types.get(id).fromNbt().apply(state.method_75(new class_2487(), null), null));
    }
}
