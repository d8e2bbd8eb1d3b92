/*
 * Exercises the death and respawn listeners that the mod registers on Fabric's events. Items held
 * at death move into a grave block entity at the death spot, a record is saved, and the respawned
 * player receives a key bound to that spot. Further cases cover an empty inventory, a respawned
 * inventory with no free slot, an occupied death spot and a death where no spot can be found. Some
 * tests call the event invokers directly, so that they control which player objects take part.
 */
package com.caltazo.gravebeacon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltazo.gravebeacon.block.GraveBeaconBlockEntity;
import com.caltazo.gravebeacon.item.GraveKeyItem;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.ConsoleHost;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class GraveBeaconModTest {
    @Test
    void deathMovesTheInventoryIntoAGraveAndTheRespawnBringsABoundKey() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give minecraft:dirt 5");
        host.handle("give minecraft:stone 2");
        // The dead player object is kept because die swaps host.player for a new one at respawn.
        class_3222 dead = host.player;
        host.handle("die");

        GraveBeaconBlockEntity grave = (GraveBeaconBlockEntity) dead.method_51469().method_8321(new class_2338(0, 64, 0));
        // The grave keeps the slot order: dirt from slot 0 goes to grave slot 0 and stone from
        // slot 1 to grave slot 1.
        assertEquals(5, grave.method_5438(0).getCount());
        assertEquals(2, grave.method_5438(1).getCount());
        // Both slots are already empty, so the host's own death drop afterwards finds nothing left
        // to drop.
        assertTrue(dead.method_31548().method_5438(0).method_7960() && dead.method_31548().method_5438(1).method_7960());
        assertEquals(new class_2338(0, 64, 0), GraveBeaconServerState.get(host.server).findLatestFor(dead.method_5667()).pos);

        // The respawn listener puts the key into slot 0 of the new player.
        class_1799 key = host.player.method_31548().method_5438(0);
        assertTrue(GraveKeyItem.isBoundKey(key));
        // The binding's GraveY and GraveDimension, read from the class_9334.field_49628 component,
        // match the grave's spot.
        class_2487 nbt = key.method_57824(class_9334.field_49628).method_57461();
        assertEquals(64, nbt.method_10550("GraveY"));
        assertEquals("minecraft:overworld", nbt.method_10558("GraveDimension"));
    }

    @Test
    void anEmptyInventoryMakesNoGraveAndNoKey() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("die");
        // Dying with nothing held makes no grave and leaves slot 0 of the respawned player empty,
        // so no key is given.
        assertNull(host.player.method_51469().method_8321(new class_2338(0, 64, 0)));
        assertTrue(host.player.method_31548().method_5438(0).method_7960());
    }

    @Test
    void aFullInventoryAtRespawnDropsTheKeyAtThePlayer() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give minecraft:dirt");
        class_3222 dead = host.player;
        // ALLOW_DEATH is called directly so the respawned player can be built and filled before
        // AFTER_RESPAWN runs; true lets the death go ahead.
        assertTrue(ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(dead, null, 1.0F));

        class_3222 respawned = new class_3222(dead.method_51469(), dead.name);
        // All 36 slots hold plain, unbound keys, which leaves no room for the bound one.
        for (int i = 0; i < 36; i++) {
            respawned.method_31548().method_5447(i, new class_1799(GraveBeaconMod.GRAVE_KEY));
        }
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(dead, respawned, false);
        // With no free slot, the bound key drops as the world's first entity. isBoundKey tells it
        // apart from the plain keys in the inventory.
        class_1542 dropped = (class_1542) respawned.method_51469().entities.get(0);
        assertTrue(GraveKeyItem.isBoundKey(dropped.stack));
    }

    @Test
    void aBlockedSpotMovesTheGraveAndNoSpotLeavesTheItemsWithThePlayer() throws Exception {
        ConsoleHost host = new ConsoleHost();
        // A block at 0 64 0 makes the grave go to -1 64 -1 instead.
        host.handle("place 0 64 0");
        host.handle("give minecraft:dirt");
        host.handle("die");
        assertTrue(host.player.method_51469().method_8321(new class_2338(-1, 64, -1)) instanceof GraveBeaconBlockEntity);

        // Above the build limit, with every column within 5 blocks built up to the top.
        class_3218 world = host.player.method_51469();
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                world.method_8652(new class_2338(x, 319, z), class_2246.field_28888.method_9564(), 3);
            }
        }
        host.handle("tp 0 400 0");
        host.handle("give minecraft:dirt");
        class_1661 inventory = host.player.method_31548();
        // allowDeath is called directly rather than through handle, so the messages list is read
        // before report would print and clear it.
        assertTrue(ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(host.player, null, 1.0F));
        assertEquals("§cGrave Beacon could not find a safe spot, so items may drop normally.", host.player.messages.get(0));
        // The items stay with the player: slot 0 keeps the key from the first respawn, and slot 1
        // keeps the dirt.
        assertEquals(1, inventory.method_5438(1).getCount());
    }
}
