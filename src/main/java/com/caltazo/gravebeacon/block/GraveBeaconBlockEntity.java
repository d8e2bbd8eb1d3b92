/*
 * Holds a grave's 41 item slots, its owner's UUID and name, a dimension string and an unlocked
 * flag, and exposes the slots through the inventory interface. canOpen decides access both for the
 * block's use handler and for the inventory's player-use check. Every field is written to NBT and
 * read back, with defaults kept when a key is missing.
 */
package com.caltazo.gravebeacon.block;

import com.caltazo.gravebeacon.GraveBeaconMod;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class GraveBeaconBlockEntity extends class_2586 implements class_1263 {
    /**
     * Fixed size of 41; unused slots hold the empty stack rather than null.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(41, class_1799.field_8037);
    /**
     * Null means no owner, so only the unlocked flag or creative mode grants access.
     */
    private UUID ownerUuid;
    private String ownerName = "Unknown";
    private String dimension = "minecraft:overworld";
    private boolean unlocked = false;

    public GraveBeaconBlockEntity(class_2338 pos, class_2680 state) {
        super(GraveBeaconMod.GRAVE_BEACON_BLOCK_ENTITY, pos, state);
    }

    public void setOwner(UUID uuid, String name) {
        this.ownerUuid = uuid;
        this.ownerName = name;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public boolean canOpen(class_1657 player) {
        // For example, a survival player whose UUID differs from the owner's is refused while
        // unlocked is false.
        return unlocked || player.method_7337() || (ownerUuid != null && player.method_5667().equals(ownerUuid));
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        class_1262.method_5426(nbt, items, registries);
        // The UUID key is written only when set; on read, a missing key keeps the field's current
        // value.
        if (ownerUuid != null) nbt.method_25927("OwnerUuid", ownerUuid);
        nbt.method_10582("OwnerName", ownerName);
        nbt.method_10582("Dimension", dimension);
        nbt.method_10556("Unlocked", unlocked);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        class_1262.method_5429(nbt, items, registries);
        if (nbt.method_25928("OwnerUuid")) ownerUuid = nbt.method_25926("OwnerUuid");
        if (nbt.method_10545("OwnerName")) ownerName = nbt.method_10558("OwnerName");
        if (nbt.method_10545("Dimension")) dimension = nbt.method_10558("Dimension");
        // A missing key reads as false, so older data stays locked.
        unlocked = nbt.method_10577("Unlocked");
    }

    @Override public int method_5439() { return items.size(); }
    @Override public boolean method_5442() { for (class_1799 stack : items) if (!stack.method_7960()) return false; return true; }
    @Override public class_1799 method_5438(int slot) { return items.get(slot); }
    /**
     * Splits the stored stack in place: taking 4 from a stack of 10 returns 4 and leaves 6 in the
     * slot.
     */
    @Override public class_1799 method_5434(int slot, int amount) { class_1799 original = items.get(slot); if (original.method_7960()) return class_1799.field_8037; class_1799 result = original.method_7971(amount); method_5431(); return result; }
    /**
     * Returns the stored stack itself and leaves the slot empty.
     */
    @Override public class_1799 method_5441(int slot) { class_1799 result = items.get(slot); items.set(slot, class_1799.field_8037); method_5431(); return result; }
    /**
     * Every write marks the entity dirty so the change is saved.
     */
    @Override public void method_5447(int slot, class_1799 stack) { items.set(slot, stack); method_5431(); }
    @Override public boolean method_5443(class_1657 player) { return canOpen(player); }
    @Override public void method_5448() { for (int i = 0; i < items.size(); i++) items.set(i, class_1799.field_8037); method_5431(); }
}
