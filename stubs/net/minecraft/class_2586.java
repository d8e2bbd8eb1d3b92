/** Stand-in for Minecraft's BlockEntity (intermediary class_2586): only what Grave Beacon and the host call. */
package net.minecraft;

public abstract class class_2586 {
    public final class_2591<?> type;
    class_1937 world;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /** The host saves every block entity at restart, so there is nothing to mark. */
    public void method_5431() {
    }

    public class_1937 method_10997() {
        return world;
    }
}
