/*
 * Drives the gravebeacon command through a ConsoleHost. Each test kills the default player Steve
 * while he holds items, so a grave is placed at 0 64 0 in the Overworld. It then reads the
 * command's replies and checks the inventory, the block at that spot and the saved record.
 * Level-gated subcommands are tried before and after op 2, because the dispatcher reports a
 * literal whose requirement fails as an unknown command.
 */
package com.caltazo.gravebeacon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.ConsoleHost;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class GraveBeaconCommandsTest {
    @Test
    void locateGivesTheNewestGraveOfAPlayer() throws Exception {
        ConsoleHost host = new ConsoleHost();
        // Before any death there is no record, so locate reports none.
        assertTrue(host.handle("/gravebeacon locate").contains("No Grave Beacon found for you."));
        host.handle("give minecraft:dirt");
        host.handle("die");
        // Ticking between the two deaths keeps the graves from sharing a tick, so the second one,
        // at 10 64 10 in the End, is the newer one that locate must pick.
        host.handle("tick 5");
        host.handle("tp 10 64 10 minecraft:the_end");
        host.handle("give minecraft:dirt");
        host.handle("die");
        assertTrue(host.handle("/gravebeacon locate").contains("Latest Grave Beacon: 10, 64, 10 in End"));
        // The console source has no player entity, so the command refuses it.
        assertTrue(host.handle("console /gravebeacon locate").contains("This command must be run by a player."));
    }

    @Test
    void recoverAndConfigNeedLevelTwo() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give minecraft:dirt 5");
        host.handle("die");
        // At the default level the recover and config literals are hidden, so both come back as
        // unknown.
        assertTrue(host.handle("/gravebeacon recover").contains("Unknown command"));
        assertTrue(host.handle("/gravebeacon config").contains("Unknown command"));

        host.handle("op 2");
        assertTrue(host.handle("/gravebeacon config").contains("Grave Beacon config: giveKeyOnDeath=true, protectGraves=true"));
        // The five dirt go into slot 1 because slot 0 already holds the bound key handed out at
        // respawn.
        assertTrue(host.handle("/gravebeacon recover").contains("Recovered 1 stacks from your latest Grave Beacon."));
        assertEquals(5, host.player.method_31548().method_5438(1).getCount());
        // Recovery removes both the grave block entity and the saved record.
        assertNull(host.player.method_51469().method_8321(new class_2338(0, 64, 0)));
        assertNull(GraveBeaconServerState.get(host.server).findLatestFor(host.player.method_5667()));
    }

    @Test
    void recoverDropsOnlyWhatDoesNotFit() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give minecraft:dirt 5");
        host.handle("die");
        // 2176 stone is 34 stacks of 64, which fill slots 1 to 34 behind the key in slot 0. The 62
        // dirt then leave slot 35 two short of a full stack.
        host.handle("give minecraft:stone 2176");
        host.handle("give minecraft:dirt 62");
        host.handle("op 2");
        host.handle("/gravebeacon recover");
        // Of the five recovered dirt, two top up slot 35 to 64 and the other three drop at the
        // player.
        assertEquals(64, host.player.method_31548().method_5438(35).getCount());
        assertTrue(host.handle("drops").contains("dropped minecraft:dirt x3 at"));
    }

    @Test
    void recoverDropsARecordWhoseBlockIsGone() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("op 2");
        GraveBeaconServerState state = GraveBeaconServerState.get(host.server);
        // The record points at 5 64 5, where no grave was ever placed, so recover finds no block
        // and drops the stale record.
        state.addOrUpdate(host.player.method_5667(), "Steve", "minecraft:overworld", new class_2338(5, 64, 5), 0);
        assertTrue(host.handle("/gravebeacon recover").contains("The saved Grave Beacon no longer exists."));
        assertNull(state.findLatestFor(host.player.method_5667()));
    }
}
