/** Stand-in for Minecraft's PersistentState (intermediary class_18): only what Grave Beacon calls or overrides. */
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    public boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() {
        dirty = true;
    }

    /** Stand-in for PersistentState.Type. */
    public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> fromNbt, class_4284 dataFixType) {
    }
}
