/*
 * Gives stored item stacks back from a block whose block entity holds them. On use, the server
 * checks the configured protection rules. It then moves every stored stack to the user's
 * inventory, deletes the grave's record from the server-wide state, removes the block and plays
 * particles and sounds. The record is keyed by dimension id string and position. If the block is
 * broken or replaced some other way, all stored stacks drop at its position and the same record is
 * deleted.
 */
package com.caltazo.gravebeacon.block;

import com.caltazo.gravebeacon.GraveBeaconConfig;
import com.caltazo.gravebeacon.GraveBeaconMod;
import com.caltazo.gravebeacon.GraveBeaconServerState;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public class GraveBeaconBlock extends class_2237 {
    /**
     * Built from the constructor and returned by method_53969 so the block can be serialized from
     * its settings.
     */
    public static final MapCodec<GraveBeaconBlock> CODEC = method_54094(GraveBeaconBlock::new);

    public GraveBeaconBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed block gets its own block entity, which owns the items and owner data read
        // below.
        return new GraveBeaconBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Passes when no grave block entity is at the position, so the interaction falls through
        // to default handling.
        if (!(world.method_8321(pos) instanceof GraveBeaconBlockEntity grave)) {
            return class_1269.field_5811;
        }

        // The client only reports success; every change below happens on the server.
        if (world.method_8608()) {
            return class_1269.field_5812;
        }

        // Bypass needs both the config flag and permission level 2; with protectGraves off, anyone
        // may recover the items.
        boolean adminBypass = GraveBeaconConfig.INSTANCE.adminBypassProtection && player.method_5687(2);
        // For example, a survival non-owner on a locked grave is refused unless bypass applies,
        // while a creative player passes canOpen.
        if (GraveBeaconConfig.INSTANCE.protectGraves && !grave.canOpen(player) && !adminBypass) {
            player.method_7353(class_2561.method_43470("§cThis Grave Beacon belongs to §f" + grave.getOwnerName() + "§c."), true);
            return class_1269.field_5812;
        }

        class_3218 serverWorld = (class_3218) world;
        // Items must be taken before the block is removed, because removal runs the replacement
        // hook, which drops whatever is still stored; emptying first means nothing is dropped
        // twice.
        int returned = moveStoredItemsToPlayerOrDrop(world, pos, grave, player);
        // The key is the dimension id string plus position, matching the removal in the
        // replacement hook.
        GraveBeaconServerState.get(serverWorld.method_8503()).removeAt(serverWorld.method_27983().method_29177().toString(), pos);

        if (GraveBeaconConfig.INSTANCE.logGraveEvents) {
            GraveBeaconMod.LOGGER.info("Recovered Grave Beacon at {} {} by {}", serverWorld.method_27983().method_29177(), pos, player.method_5477().getString());
        }

        world.method_8650(pos, false);
        if (GraveBeaconConfig.INSTANCE.showBeaconParticles) {
            serverWorld.method_14199(class_2398.field_11207, pos.method_10263() + 0.5, pos.method_10264() + 0.85, pos.method_10260() + 0.5, 34, 0.22, 0.55, 0.22, 0.014);
            serverWorld.method_14199(class_2398.field_11215, pos.method_10263() + 0.5, pos.method_10264() + 0.95, pos.method_10260() + 0.5, 24, 0.34, 0.42, 0.34, 0.025);
            serverWorld.method_14199(class_2398.field_11220, pos.method_10263() + 0.5, pos.method_10264() + 1.1, pos.method_10260() + 0.5, 8, 0.2, 0.28, 0.2, 0.02);
        }
        world.method_8396(null, pos, class_3417.field_19344, class_3419.field_15245, 0.65F, 1.45F);
        world.method_8396(null, pos, class_3417.field_14627, class_3419.field_15248, 0.35F, 1.7F);
        world.method_8396(null, pos, class_3417.field_26980, class_3419.field_15248, 0.25F, 1.35F);
        // The count is of non-empty slots, not items, and includes stacks that were dropped
        // because the inventory was full.
        player.method_7353(class_2561.method_43470("§aRecovered your Grave Beacon items §7(" + returned + " stacks)."), false);
        return class_1269.field_5812;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only when the block itself changes, not on a mere state change, and only on the
        // server.
        if (state.method_26204() != newState.method_26204() && !world.method_8608() && world.method_8321(pos) instanceof GraveBeaconBlockEntity grave) {
            dropStoredItems(world, pos, grave);
            class_3218 serverWorld = (class_3218) world;
            GraveBeaconServerState.get(serverWorld.method_8503()).removeAt(serverWorld.method_27983().method_29177().toString(), pos);
            if (GraveBeaconConfig.INSTANCE.logGraveEvents) {
                GraveBeaconMod.LOGGER.info("Broken Grave Beacon at {} {}; stored items dropped safely.", serverWorld.method_27983().method_29177(), pos);
            }
            // Comparators next to the block are updated because its inventory just became empty.
            world.method_8455(pos, this);
        }
        // The superclass call comes last so the block entity is still present while its items are
        // dropped.
        super.method_9536(state, world, pos, newState, moved);
    }

    /**
     * Empties each non-empty slot into the player's inventory; whatever the inventory cannot take
     * is dropped at the grave. Three stored stacks with one dropped still returns 3.
     */
    private static int moveStoredItemsToPlayerOrDrop(class_1937 world, class_2338 pos, GraveBeaconBlockEntity grave, class_1657 player) {
        int moved = 0;
        for (int i = 0; i < grave.method_5439(); i++) {
            class_1799 stored = grave.method_5438(i);
            if (!stored.method_7960()) {
                // The slot is cleared after copying, so the stack handed out is not still held by
                // the grave.
                class_1799 copy = stored.method_7972();
                grave.method_5447(i, class_1799.field_8037);
                if (!player.method_31548().method_7394(copy)) {
                    spawnItem(world, pos, copy);
                }
                moved++;
            }
        }
        // One dirty mark after the loop is enough, although each slot write also marks the entity
        // dirty.
        grave.method_5431();
        return moved;
    }

    /**
     * Same emptying as above, with no player, so every stack is spawned as an item entity.
     */
    private static void dropStoredItems(class_1937 world, class_2338 pos, GraveBeaconBlockEntity grave) {
        for (int i = 0; i < grave.method_5439(); i++) {
            class_1799 stored = grave.method_5438(i);
            if (!stored.method_7960()) {
                class_1799 copy = stored.method_7972();
                grave.method_5447(i, class_1799.field_8037);
                spawnItem(world, pos, copy);
            }
        }
        grave.method_5431();
    }

    private static void spawnItem(class_1937 world, class_2338 pos, class_1799 stack) {
        // Guards against spawning an entity for an empty stack.
        if (stack.method_7960()) return;
        class_1542 item = new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.75, pos.method_10260() + 0.5, stack);
        // Applies the default pickup delay so the item is not collected the instant it spawns.
        item.method_6988();
        world.method_8649(item);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Ambient effects are turned off together with the beam and recovery particles by the same
        // config flag.
        if (!GraveBeaconConfig.INSTANCE.showBeaconParticles) return;
        double cx = pos.method_10263() + 0.5;
        double cz = pos.method_10260() + 0.5;
        // With 35% chance, a small rising particle appears just above the top, within ±0.08 of the
        // center on each horizontal axis.
        if (random.method_43057() < 0.35F) {
            world.method_8406(class_2398.field_11207, cx + (random.method_43058() - 0.5) * 0.16, pos.method_10264() + 1.06 + random.method_43058() * 0.1, cz + (random.method_43058() - 0.5) * 0.16, 0.0, 0.006, 0.0);
        }
        // With 12% chance, a wider particle spawns within ±0.29 horizontally and between 0.85 and
        // 1.7 above the block's base.
        if (random.method_43057() < 0.12F) {
            world.method_8406(class_2398.field_11215, cx + (random.method_43058() - 0.5) * 0.58, pos.method_10264() + 0.85 + random.method_43058() * 0.85, cz + (random.method_43058() - 0.5) * 0.58, 0.0, 0.025, 0.0);
        }
    }
}
