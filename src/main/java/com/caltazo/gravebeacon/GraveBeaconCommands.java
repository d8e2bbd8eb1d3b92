/*
 * Handles the /gravebeacon command tree with three subcommands: locate, recover and config. locate
 * and recover look up the calling player's newest grave record in GraveBeaconServerState. recover
 * then finds the matching world, moves the stored stacks into the player's inventory, removes the
 * grave block and deletes the record. config prints the live values from
 * GraveBeaconConfig.INSTANCE. Each handler returns 1 on success and 0 on failure, and reports the
 * outcome to the command source.
 */
package com.caltazo.gravebeacon;

import com.caltazo.gravebeacon.block.GraveBeaconBlockEntity;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class GraveBeaconCommands {
    /**
     * Builds one literal root with three literal children, none taking arguments. recover and
     * config are gated behind the source's level-2 check, while locate is open to any source.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("gravebeacon")
                .then(class_2170.method_9247("locate")
                        .executes(ctx -> locate(ctx.getSource())))
                .then(class_2170.method_9247("recover")
                        .requires(source -> source.method_9259(2))
                        .executes(ctx -> recover(ctx.getSource())))
                .then(class_2170.method_9247("config")
                        .requires(source -> source.method_9259(2))
                        .executes(ctx -> config(ctx.getSource())))
        );
    }

    /**
     * Only a player can run this, so any exception from fetching the player is turned into a
     * message and a 0 result. The reported grave is the owner's record with the highest createdAt.
     */
    private static int locate(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9226(() -> class_2561.method_43470("This command must be run by a player."), false);
            return 0;
        }

        GraveBeaconServerState state = GraveBeaconServerState.get(source.method_9211());
        GraveBeaconServerState.GraveRecord record = state.findLatestFor(player.method_5667());

        if (record == null) {
            source.method_9226(() -> class_2561.method_43470("No Grave Beacon found for you."), false);
            return 0;
        }

        source.method_9226(() -> class_2561.method_43470("Latest Grave Beacon: " + record.pos.method_10263() + ", " + record.pos.method_10264() + ", " + record.pos.method_10260() + " in " + prettyDimension(record.dimension)), false);
        return 1;
    }

    /**
     * Restores the caller's own newest grave, not any other player's. A record whose block is gone
     * or has been replaced is pruned, so a second run falls through to the next-newest grave.
     */
    private static int recover(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9226(() -> class_2561.method_43470("This command must be run by a player."), false);
            return 0;
        }

        GraveBeaconServerState state = GraveBeaconServerState.get(source.method_9211());
        GraveBeaconServerState.GraveRecord record = state.findLatestFor(player.method_5667());

        if (record == null) {
            source.method_9226(() -> class_2561.method_43470("No Grave Beacon found for you."), false);
            return 0;
        }

        // The record stores the dimension as the string form of the world key's identifier, the
        // same form createGraveFor writes. That lets a plain string comparison against each loaded
        // world pick the grave's world.
        class_3218 world = null;
        for (class_3218 candidate : source.method_9211().method_3738()) {
            if (candidate.method_27983().method_29177().toString().equals(record.dimension)) {
                world = candidate;
                break;
            }
        }

        if (world == null) {
            source.method_9226(() -> class_2561.method_43470("The grave dimension could not be found: " + record.dimension), false);
            return 0;
        }

        class_2586 blockEntity = world.method_8321(record.pos);
        if (blockEntity instanceof GraveBeaconBlockEntity grave) {
            int recovered = 0;
            // Walks every slot of the grave. Each non-empty stack is copied to the player, then
            // the slot is emptied, so the block cannot hand out the same items twice.
            for (int i = 0; i < grave.method_5439(); i++) {
                if (!grave.method_5438(i).method_7960()) {
                    // What does not fit in the inventory is dropped at the player.
                    class_1799 copy = grave.method_5438(i).method_7972();
                    if (!player.method_31548().method_7394(copy)) {
                        player.method_7328(copy, false);
                    }
                    grave.method_5447(i, class_1799.field_8037);
                    recovered++;
                }
            }

            // The block is removed first and the record second, so a later locate will not point
            // at a grave that has already been emptied.
            world.method_8650(record.pos, false);
            state.removeAt(record.dimension, record.pos);

            // This copy is effectively final, so the message lambda can capture the count after
            // the loop has finished changing recovered.
            int recoveredCount = recovered;
            source.method_9226(() -> class_2561.method_43470("Recovered " + recoveredCount + " stacks from your latest Grave Beacon."), false);
            if (GraveBeaconConfig.INSTANCE.logGraveEvents) {
                GraveBeaconMod.LOGGER.info("Admin recovery: {} recovered {} stacks from grave at {} {}", player.method_5477().getString(), recoveredCount, record.dimension, record.pos);
            }
            return 1;
        }

        // Reached when the saved position holds no GraveBeaconBlockEntity. The stale record is
        // dropped so it stops shadowing older graves.
        source.method_9226(() -> class_2561.method_43470("The saved Grave Beacon no longer exists."), false);
        state.removeAt(record.dimension, record.pos);
        return 0;
    }

    private static int config(class_2168 source) {
        GraveBeaconConfig c = GraveBeaconConfig.INSTANCE;
        source.method_9226(() -> class_2561.method_43470("Grave Beacon config: giveKeyOnDeath=" + c.giveKeyOnDeath
                + ", protectGraves=" + c.protectGraves
                + ", adminBypassProtection=" + c.adminBypassProtection
                + ", showBeaconParticles=" + c.showBeaconParticles
                + ", showPathParticles=" + c.showPathParticles
                + ", maxPathDistance=" + c.maxPathDistance
                + ", graveLifetimeMinutes=" + c.graveLifetimeMinutes
                + ", logGraveEvents=" + c.logGraveEvents), false);
        return 1;
    }

    /**
     * Maps the three vanilla dimension IDs to short names. Any other ID, including modded ones, is
     * returned unchanged.
     */
    private static String prettyDimension(String dim) {
        if ("minecraft:overworld".equals(dim)) return "Overworld";
        if ("minecraft:the_nether".equals(dim)) return "Nether";
        if ("minecraft:the_end".equals(dim)) return "End";
        return dim;
    }
}
