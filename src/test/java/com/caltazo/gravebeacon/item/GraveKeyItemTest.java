/*
 * Tests the grave key through the host's use, attack, tick and tooltip actions. Right-click
 * guidance is checked with its cooldown, and so are the sneaking and left-click distance readouts.
 * A blank key, a grave in another dimension, the automatic guidance while the key is held, and the
 * tooltip with its glint are covered too.
 */
package com.caltazo.gravebeacon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.ConsoleHost;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.Test;

class GraveKeyItemTest {
    /**
     * Dies holding one dirt under the given name, so the grave at 0 64 0 belongs to that player
     * and slot 0 of the respawned player holds the bound key.
     */
    private static ConsoleHost hostWithGrave(String player) throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("player " + player);
        host.handle("give minecraft:dirt");
        host.handle("die");
        return host;
    }

    @Test
    void useShowsDistanceDirectionAndPathOnceACooldownWhileSneakingShowsTheDistanceOnly() throws Exception {
        ConsoleHost host = hostWithGrave("Steve");
        host.handle("tp 20 64 0");
        String path = host.handle("use");
        // tp 20 64 0 puts the player 20 blocks along positive x from the grave, so the key reports
        // 20 blocks West.
        assertTrue(path.contains("[action bar] Grave Key: 20 blocks West • path shown"));
        assertTrue(path.contains("particles"));
        // A second use straight away prints nothing, because the cooldown is still running.
        assertEquals("", host.handle("use"));
        // Each tick updates the player's cooldowns, and 24 of them are enough for the path to show
        // again.
        host.handle("tick 24");
        assertTrue(host.handle("use").contains("path shown"));

        host.handle("sneak");
        String distance = host.handle("use");
        // While sneaking, the line ends at the distance and no path particles are spawned.
        assertTrue(distance.contains("[action bar] Grave Key: 20 blocks West\n"));
        assertFalse(distance.contains("particles"));
    }

    @Test
    void aBlankKeyAndAGraveInAnotherDimension() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give gravebeacon:grave_key");
        // A key given by command carries no binding, so use tells the player to die first.
        assertTrue(host.handle("use").contains("Blank Grave Key. Die once to bind it to your grave."));

        host.handle("tp 3 70 -4 minecraft:the_nether");
        host.handle("die");
        // The grave is in the Nether while the player respawned in the Overworld, so use names the
        // dimension and coordinates instead of a distance.
        assertTrue(host.handle("use").contains("Grave Beacon: the Nether (3, 70, -4)"));
    }

    @Test
    void leftClickWithTheKeyShowsTheDistanceAndOtherItemsPass() throws Exception {
        ConsoleHost host = hostWithGrave("Steve");
        class_2338 pos = new class_2338(5, 63, 5);
        // With the bound key in the main hand the attack is handled, giving field_5812 rather than
        // the pass value field_5811, and the action bar shows the distance.
        assertEquals(class_1269.field_5812, AttackBlockCallback.EVENT.invoker().interact(host.player, host.player.method_51469(), class_1268.field_5808, pos, class_2350.UP));
        assertEquals("[action bar] §dGrave Key: §f1 blocks §7nearby", host.player.messages.get(0));
        // Slot 1 is empty, so the hand no longer holds the key and the listener passes.
        host.handle("select 1");
        assertEquals(class_1269.field_5811, AttackBlockCallback.EVENT.invoker().interact(host.player, host.player.method_51469(), class_1268.field_5808, pos, class_2350.UP));
    }

    @Test
    void holdingTheKeyGuidesOnTheFirstTickThenEveryInterval() throws Exception {
        ConsoleHost host = hostWithGrave("Holder");
        // The first tick with the key held guides at once, with a sound because the grave is
        // nearby. The next 39 ticks stay quiet and the one after guides again, so the interval is
        // 40 ticks.
        String first = host.handle("tick");
        assertTrue(first.contains("Grave Beacon » 1 blocks nearby"));
        assertTrue(first.contains("sound in minecraft:overworld: field_26980"));
        assertFalse(host.handle("tick 39").contains("Grave Beacon »"));
        assertTrue(host.handle("tick").contains("Grave Beacon »"));

        // Selecting slot 1 stops the guidance, because the key is no longer held.
        host.handle("select 1");
        assertFalse(host.handle("tick").contains("Grave Beacon »"));
        host.handle("select 0");
        host.handle("tp 30 64 0");
        // At 30 blocks the guidance gives a direction and plays no sound.
        String far = host.handle("tick");
        assertTrue(far.contains("Grave Beacon » 30 blocks West"));
        assertFalse(far.contains("sound"));
    }

    @Test
    void theTooltipShowsTheBindingAndTheGlintOnlyWhenBound() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give gravebeacon:grave_key");
        // A blank key has a two-line tooltip and no glint.
        assertEquals("Blank key\nDie once to bind it to your grave.\nglint: false\n", host.handle("tooltip"));

        // After a death the bound key lists its binding and its controls, and it glints.
        host.handle("die");
        assertEquals("Bound to Grave Beacon\nOwner: Steve\nLocation: 0, 64, 0\nDimension: the Overworld\nRight-click: show path\n"
                + "Hold key: automatic path\nSneak + right-click: distance only\nLeft-click block: quick distance\nglint: true\n", host.handle("tooltip"));
    }
}
