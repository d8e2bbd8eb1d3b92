/*
 * Keeps a server-wide list of grave records in saved data under STATE_ID and converts it to and
 * from an NBT "Graves" list. Graves are added when created, removed by dimension and position, and
 * looked up by owner, where the highest createdAt wins. Every change to the list calls method_80.
 */
package com.caltazo.gravebeacon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class GraveBeaconServerState extends class_18 {
    private static final String STATE_ID = "gravebeacon_graves";

    /**
     * A dimension and position pair appears at most once, because addOrUpdate first removes any
     * match.
     */
    public final List<GraveRecord> graves = new ArrayList<>();

    /**
     * Always reads from the storage of the one world keyed by class_1937.field_25179, so graves in
     * every dimension share this single list.
     */
    public static GraveBeaconServerState get(MinecraftServer server) {
        class_26 manager = server.method_3847(class_1937.field_25179).method_17983();
        return manager.method_17924(new class_18.class_8645<>(GraveBeaconServerState::new, GraveBeaconServerState::fromNbt, null), STATE_ID);
    }

    /**
     * Rebuilds each record from the same keys method_75 writes. The two methods must keep their
     * key names in step.
     */
    public static GraveBeaconServerState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        GraveBeaconServerState state = new GraveBeaconServerState();
        class_2499 list = nbt.method_10554("Graves", 10);

        for (int i = 0; i < list.size(); i++) {
            class_2487 item = list.method_10602(i);
            GraveRecord record = new GraveRecord(
                    item.method_25926("Owner"),
                    item.method_10558("OwnerName"),
                    item.method_10558("Dimension"),
                    new class_2338(item.method_10550("X"), item.method_10550("Y"), item.method_10550("Z")),
                    item.method_10537("CreatedAt")
            );
            state.graves.add(record);
        }

        return state;
    }

    /**
     * Writes one compound per record into a fresh list, then stores it under "Graves".
     */
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();

        for (GraveRecord record : graves) {
            class_2487 item = new class_2487();
            item.method_25927("Owner", record.owner);
            item.method_10582("OwnerName", record.ownerName);
            item.method_10582("Dimension", record.dimension);
            item.method_10569("X", record.pos.method_10263());
            item.method_10569("Y", record.pos.method_10264());
            item.method_10569("Z", record.pos.method_10260());
            item.method_10544("CreatedAt", record.createdAt);
            list.add(item);
        }

        nbt.method_10566("Graves", list);
        return nbt;
    }

    /**
     * Replaces any earlier record at the same dimension and position, so a grave placed again on
     * the same spot leaves only the new owner and time.
     */
    public void addOrUpdate(UUID owner, String ownerName, String dimension, class_2338 pos, long createdAt) {
        removeAt(dimension, pos);
        graves.add(new GraveRecord(owner, ownerName, dimension, pos, createdAt));
        method_80();
    }

    /**
     * Matches on both dimension and position. method_80 is called only when something was removed.
     */
    public void removeAt(String dimension, class_2338 pos) {
        boolean changed = false;
        Iterator<GraveRecord> iterator = graves.iterator();

        while (iterator.hasNext()) {
            GraveRecord record = iterator.next();
            if (record.dimension.equals(dimension) && record.pos.equals(pos)) {
                iterator.remove();
                changed = true;
            }
        }

        if (changed) method_80();
    }

    /**
     * Returns null when the owner has no records. If two records share the same createdAt, the one
     * earlier in the list is kept, because the comparison is strict.
     */
    public GraveRecord findLatestFor(UUID owner) {
        GraveRecord latest = null;

        for (GraveRecord record : graves) {
            if (record.owner.equals(owner)) {
                if (latest == null || record.createdAt > latest.createdAt) {
                    latest = record;
                }
            }
        }

        return latest;
    }

    public static class GraveRecord {
        public final UUID owner;
        public final String ownerName;
        public final String dimension;
        public final class_2338 pos;
        public final long createdAt;

        public GraveRecord(UUID owner, String ownerName, String dimension, class_2338 pos, long createdAt) {
            this.owner = owner;
            this.ownerName = ownerName;
            this.dimension = dimension;
            this.pos = pos;
            this.createdAt = createdAt;
        }
    }
}
