/*
 * Runs once at the end of every server tick. For each online player holding a bound Grave Key in
 * either hand, it counts ticks and calls GraveKeyItem.showActiveGuidanceTick whenever the count
 * reaches the interval. Per-player counters live in HOLD_TIMERS. A counter is dropped when its
 * player stops holding a bound key, and all counters are cleared while guidance is switched off in
 * config.
 */
package com.caltazo.gravebeacon;

import com.caltazo.gravebeacon.item.GraveKeyItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Server-side active guidance loop.
 *
 * While a player holds their bound Grave Key, the mod periodically shows guidance
 * towards their grave.
 */
public class GraveBeaconGuidanceManager {
    /**
     * Ticks since the last guidance, keyed by player UUID. An entry exists only while that player
     * holds a bound key.
     */
    private static final Map<UUID, Integer> HOLD_TIMERS = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            GraveBeaconConfig config = GraveBeaconConfig.INSTANCE;
            if (!config.activeGuidanceEnabled || !config.autoPathWhileHoldingKey) {
                HOLD_TIMERS.clear();
                return;
            }

            // Floors the interval at 10 ticks.
            int interval = Math.max(10, config.activeGuidanceIntervalTicks);
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1799 key = findHeldKey(player);
                if (key.method_7960() || !GraveKeyItem.isBoundKey(key)) {
                    HOLD_TIMERS.remove(player.method_5667());
                    continue;
                }

                // A missing entry defaults to interval - 1, so the first tick of holding reaches
                // interval and fires at once. With 40: fire and reset to 0, then count 1..39, then
                // fire again on the 40th tick.
                int timer = HOLD_TIMERS.getOrDefault(player.method_5667(), interval - 1) + 1;
                if (timer >= interval) {
                    timer = 0;
                    GraveKeyItem.showActiveGuidanceTick(player, key);
                }
                HOLD_TIMERS.put(player.method_5667(), timer);
            }
        });
    }

    /**
     * Checks the main hand first, so a key in the main hand wins over one in the off hand. Returns
     * the empty stack when neither hand holds a key.
     */
    private static class_1799 findHeldKey(class_3222 player) {
        class_1799 main = player.method_5998(class_1268.field_5808);
        if (main.method_7909() instanceof GraveKeyItem) {
            return main;
        }
        class_1799 off = player.method_5998(class_1268.field_5810);
        if (off.method_7909() instanceof GraveKeyItem) {
            return off;
        }
        return class_1799.field_8037;
    }
}
