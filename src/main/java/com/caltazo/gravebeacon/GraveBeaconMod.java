/*
 * Sets up the mod: it loads config, registers the commands and the guidance loop, and registers
 * the grave block, its item, the key and the block entity type. It also hooks attack, death and
 * respawn events. On a player's death, createGraveFor moves every inventory stack into a newly
 * placed grave block, records it in GraveBeaconServerState, and may build a bound key. That key
 * waits in PENDING_KEYS until the respawn handler gives it to the new player entity.
 * findSafeGravePosition picks where the grave goes.
 */
package com.caltazo.gravebeacon;

import com.caltazo.gravebeacon.block.GraveBeaconBlock;
import com.caltazo.gravebeacon.block.GraveBeaconBlockEntity;
import com.caltazo.gravebeacon.item.GraveKeyItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GraveBeaconMod implements ModInitializer {
    public static final String MOD_ID = "gravebeacon";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final GraveBeaconBlock GRAVE_BEACON_BLOCK = new GraveBeaconBlock(
            class_4970.class_2251.method_9630(class_2246.field_28888)
                    .method_9629(2.0F, 8.0F)
                    .method_9631(state -> 8)
                    .method_9626(class_2498.field_29033)
                    .method_22488()
    );

    /**
     * Stays null until onInitialize registers it.
     */
    public static class_2591<GraveBeaconBlockEntity> GRAVE_BEACON_BLOCK_ENTITY;

    /**
     * Stack size 1.
     */
    public static final GraveKeyItem GRAVE_KEY = new GraveKeyItem(new class_1792.class_1793().method_7889(1));

    /**
     * Keys built at death, waiting to be handed out on respawn, keyed by player UUID. A second
     * death before respawning replaces the earlier key. Entries are removed only by the respawn
     * handler.
     */
    private static final Map<UUID, class_1799> PENDING_KEYS = new HashMap<>();

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Config is loaded before anything else, so the command and tick handlers read the loaded
        // values.
        GraveBeaconConfig.load();
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> GraveBeaconCommands.register(dispatcher));
        GraveBeaconGuidanceManager.register();

        class_2378.method_10230(class_7923.field_41175, id("grave_beacon"), GRAVE_BEACON_BLOCK);
        class_2378.method_10230(class_7923.field_41178, id("grave_beacon"), new class_1747(GRAVE_BEACON_BLOCK, new class_1792.class_1793()));
        class_2378.method_10230(class_7923.field_41178, id("grave_key"), GRAVE_KEY);

        GRAVE_BEACON_BLOCK_ENTITY = class_2378.method_10230(
                class_7923.field_41181,
                id("grave_beacon"),
                FabricBlockEntityTypeBuilder.create(GraveBeaconBlockEntity::new, GRAVE_BEACON_BLOCK).build()
        );

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(GRAVE_KEY));

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
                .register(entries -> entries.method_45421(GRAVE_BEACON_BLOCK));

        // On the server, attacking a block while holding a Grave Key shows the grave distance and
        // returns field_5812. Every other case, including the client side, returns field_5811.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            if (world.method_8608()) return class_1269.field_5811;

            class_1799 stack = player.method_5998(hand);
            if (stack.method_31574(GRAVE_KEY) && player instanceof class_3222 serverPlayer) {
                GraveKeyItem.showGraveDistance(serverPlayer, stack, false, false);
                return class_1269.field_5812;
            }

            return class_1269.field_5811;
        });

        // ALLOW_DEATH runs before the game drops the inventory. The death always goes on.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, damageAmount) -> {
            if (entity instanceof class_3222 player) {
                createGraveFor(player);
            }
            return true;
        });

        // Looks up the pending key under the old player's UUID, then falls back to the new one.
        // The key goes into the inventory, or is dropped at the player if it does not fit. The
        // chat notice is sent only when a key was delivered.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            class_1799 key = PENDING_KEYS.remove(oldPlayer.method_5667());
            if (key == null) {
                key = PENDING_KEYS.remove(newPlayer.method_5667());
            }

            if (key != null) {
                if (!newPlayer.method_31548().method_7394(key)) {
                    newPlayer.method_7328(key, false);
                }
                newPlayer.method_7353(class_2561.method_43470("§dA Grave Key is guiding you back to your items."), false);
            }
        });
    }

    /**
     * Returns false, with no grave recorded, when the inventory is empty, no spot is found, or the
     * placed block has no GraveBeaconBlockEntity. Returns true once the items have been moved and
     * the record saved.
     */
    public static boolean createGraveFor(class_3222 player) {
        class_3218 world = player.method_51469();
        boolean hasItems = false;

        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (!player.method_31548().method_5438(i).method_7960()) {
                hasItems = true;
                break;
            }
        }

        if (!hasItems) return false;

        class_2338 gravePos = findSafeGravePosition(world, player.method_24515());
        if (gravePos == null) {
            player.method_7353(class_2561.method_43470("§cGrave Beacon could not find a safe spot, so items may drop normally."), false);
            return false;
        }

        // The block is placed before its block entity is read.
        world.method_8652(gravePos, GRAVE_BEACON_BLOCK.method_9564(), 3);

        class_2586 blockEntity = world.method_8321(gravePos);
        if (blockEntity instanceof GraveBeaconBlockEntity grave) {
            grave.setOwner(player.method_5667(), player.method_5477().getString());
            grave.setDimension(world.method_27983().method_29177().toString());

            // Copies each non-empty slot into the grave slot with the same index, then empties the
            // player's slot. Because this runs in ALLOW_DEATH, the normal death drop then finds
            // nothing to drop, so no items are duplicated.
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (!stack.method_7960()) {
                    grave.method_5447(i, stack.method_7972());
                    player.method_31548().method_5447(i, class_1799.field_8037);
                }
            }

            grave.method_5431();
            // The current world time is stored as createdAt, and findLatestFor uses it to choose
            // the newest grave.
            GraveBeaconServerState.get(player.method_5682())
                    .addOrUpdate(player.method_5667(), player.method_5477().getString(), world.method_27983().method_29177().toString(), gravePos, world.method_8510());

            if (GraveBeaconConfig.INSTANCE.logGraveEvents) {
                LOGGER.info("Created Grave Beacon for {} at {} {}", player.method_5477().getString(), world.method_27983().method_29177(), gravePos);
            }

            // The key carries the grave position, dimension, owner UUID and owner name in its
            // custom data component. It is held in PENDING_KEYS instead of being given now,
            // because the player is mid-death.
            if (GraveBeaconConfig.INSTANCE.giveKeyOnDeath) {
                class_1799 key = new class_1799(GRAVE_KEY);
                key.method_57379(class_9334.field_49631, class_2561.method_43470("Grave Key - Bound"));

                class_2487 nbt = new class_2487();
                nbt.method_10569("GraveX", gravePos.method_10263());
                nbt.method_10569("GraveY", gravePos.method_10264());
                nbt.method_10569("GraveZ", gravePos.method_10260());
                nbt.method_10582("GraveDimension", world.method_27983().method_29177().toString());
                nbt.method_25927("GraveOwner", player.method_5667());
                nbt.method_10582("GraveOwnerName", player.method_5477().getString());
                key.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

                PENDING_KEYS.put(player.method_5667(), key);
                player.method_7353(class_2561.method_43470("§dGrave Beacon created. §7Sneak + right-click the key to toggle guidance."), false);
            } else {
                player.method_7353(class_2561.method_43470("§dGrave Beacon created. §7Key giving is disabled in config."), false);
            }

            if (GraveBeaconConfig.INSTANCE.showBeaconParticles) {
                world.method_14199(class_2398.field_11207,
                        gravePos.method_10263() + 0.5, gravePos.method_10264() + 1.45, gravePos.method_10260() + 0.5,
                        38, 0.05, 1.25, 0.05, 0.006);
                world.method_14199(class_2398.field_11215,
                        gravePos.method_10263() + 0.5, gravePos.method_10264() + 1.0, gravePos.method_10260() + 0.5,
                        18, 0.35, 0.35, 0.35, 0.02);
            }

            return true;
        }

        return false;
    }

    /**
     * The first pass tries heights from the death position up to 3 blocks above. At each height it
     * scans squares of radius 0 to 3 and returns the first position where both world checks pass.
     * For death at (10,64,10), it checks (10,64,10), then (9,64,9) through (11,64,11), and so on
     * outward, before moving up to y 65.
     */
    private static class_2338 findSafeGravePosition(class_3218 world, class_2338 deathPos) {
        for (int dy = 0; dy <= 3; dy++) {
            for (int r = 0; r <= 3; r++) {
                for (int dx = -r; dx <= r; dx++) {
                    for (int dz = -r; dz <= r; dz++) {
                        class_2338 pos = deathPos.method_10069(dx, dy, dz);
                        if (world.method_24794(pos) && world.method_8320(pos).method_45474()) {
                            return pos;
                        }
                    }
                }
            }
        }

        // Fallback pass: radius 0 to 5 around the death column, using each column's heightmap top
        // instead of the death height. One mutable position is reused across the loop.
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int r = 0; r <= 5; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    int x = deathPos.method_10263() + dx;
                    int z = deathPos.method_10260() + dz;
                    int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
                    mutable.method_10103(x, y, z);
                    if (world.method_24794(mutable) && world.method_8320(mutable).method_45474()) {
                        // Returns an immutable copy, because the mutable position keeps changing
                        // after this returns.
                        return mutable.method_10062();
                    }
                }
            }
        }

        return null;
    }
}
