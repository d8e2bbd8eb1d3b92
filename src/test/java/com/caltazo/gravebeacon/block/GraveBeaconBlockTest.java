/*
 * Tests the grave block and its block entity through the host's open, break and restart actions,
 * with a grave made by dying at 0 64 0. The owner opening it gets the items back, and both the
 * block and the saved record are cleared. Another player is refused until raised to op 2. Breaking
 * the grave drops its contents, and a restart rebuilds each block entity from NBT, which must keep
 * its items, owner and dimension.
 */
package com.caltazo.gravebeacon.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltazo.gravebeacon.GraveBeaconServerState;

import net.minecraft.ConsoleHost;
import net.minecraft.class_1542;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class GraveBeaconBlockTest {
    private static final class_2338 GRAVE = new class_2338(0, 64, 0);

    @Test
    void theOwnerOpensTheGraveAndGetsTheItemsBack() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give minecraft:dirt 5");
        host.handle("die");
        // The reply counts stacks, and here there is one: the five dirt.
        assertTrue(host.handle("open 0 64 0").contains("Recovered your Grave Beacon items (1 stacks)."));
        // The dirt lands in slot 1 because the respawn key sits in slot 0.
        assertEquals(5, host.player.method_31548().method_5438(1).getCount());
        assertNull(host.player.method_51469().method_8321(GRAVE));
        assertNull(GraveBeaconServerState.get(host.server).findLatestFor(host.player.method_5667()));
    }

    @Test
    void anotherPlayerIsTurnedAwayUnlessAnOpWithBypass() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give minecraft:dirt 5");
        host.handle("die");
        // player Alex switches the host to a new player, who is refused with the owner's name.
        host.handle("player Alex");
        assertTrue(host.handle("open 0 64 0").contains("This Grave Beacon belongs to Steve."));
        assertTrue(host.player.method_31548().method_5438(0).method_7960());

        host.handle("op 2");
        host.handle("open 0 64 0");
        // After op 2 the same open succeeds, and since Alex holds no key the dirt fills slot 0.
        assertEquals(5, host.player.method_31548().method_5438(0).getCount());
    }

    @Test
    void breakingTheGraveDropsItsItemsAndRemovesTheRecord() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give minecraft:dirt 5");
        host.handle("die");
        host.handle("break 0 64 0");
        class_1542 dropped = (class_1542) host.player.method_51469().entities.get(0);
        assertEquals(5, dropped.stack.getCount());
        // The dropped stack is at y 64.75, which is 0.75 above the grave block's base at 64.
        assertEquals(64.75, dropped.y);
        assertNull(GraveBeaconServerState.get(host.server).findLatestFor(host.player.method_5667()));
    }

    @Test
    void restartReadsBackTheGravesItemsOwnerAndDimension() throws Exception {
        ConsoleHost host = new ConsoleHost();
        // The death happens in the Nether, so the reload has to keep a dimension other than the
        // Overworld.
        host.handle("tp 0 64 0 minecraft:the_nether");
        host.handle("give minecraft:dirt 5");
        class_3218 nether = host.player.method_51469();
        host.handle("die");
        GraveBeaconBlockEntity before = (GraveBeaconBlockEntity) nether.method_8321(GRAVE);
        host.handle("restart");

        GraveBeaconBlockEntity grave = (GraveBeaconBlockEntity) nether.method_8321(GRAVE);
        // restart must have built a new block entity from the NBT rather than keeping the old
        // object.
        assertNotSame(before, grave);
        assertEquals(5, grave.method_5438(0).getCount());
        // The respawned owner can still open it, which shows the owner survived the reload.
        assertTrue(grave.canOpen(host.player));
        class_2487 nbt = new class_2487();
        // Written out again, the reloaded entity still names the Nether as its Dimension.
        grave.method_11007(nbt, null);
        assertEquals("minecraft:the_nether", nbt.method_10558("Dimension"));
        GraveBeaconServerState.GraveRecord record = GraveBeaconServerState.get(host.server).findLatestFor(host.player.method_5667());
        assertEquals("minecraft:the_nether", record.dimension);
        assertEquals(GRAVE, record.pos);
    }
}
