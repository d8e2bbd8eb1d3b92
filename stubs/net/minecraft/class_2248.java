/** Stand-in for Minecraft's Block (intermediary class_2248): only what Grave Beacon calls or overrides. */
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    /** The item registered under the block's id. */
    @Override
    public class_1792 asItem() {
        return class_7923.field_41178.get(class_7923.field_41175.getId(this));
    }
}
