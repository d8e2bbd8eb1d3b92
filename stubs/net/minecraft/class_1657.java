/** Stand-in for Minecraft's PlayerEntity (intermediary class_1657): name, inventory, cooldowns and the host's settings. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps a player with an inventory, cooldowns and host-set flags; sent messages are only stored.
 */
public abstract class class_1657 extends class_1309 {
    public final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();
    public boolean sneaking, creative;
    public int permissionLevel;
    /** Chat and action-bar messages, kept until the host prints them. */
    public final List<String> messages = new ArrayList<>();

    protected class_1657(class_1937 world, String name) {
        super(world, 0, 64, 0);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public class_1661 method_31548() { return inventory; }
    public class_1796 method_7357() { return cooldowns; }
    public boolean method_7337() { return creative; }
    public boolean method_5715() { return sneaking; }
    public boolean method_5687(int level) { return permissionLevel >= level; }

    public class_243 method_33571() {
        return new class_243(x, y + 1.62, z);
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.selectedSlot : 40);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "") + message.getString());
    }

    /**
     * Spawns even an empty stack, with no motion, unlike Minecraft, which returns null for an
     * empty stack.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        class_1542 item = new class_1542(world, x, y + 1.32, z, stack);
        world.method_8649(item);
        return item;
    }
}
