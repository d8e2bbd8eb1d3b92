/**
 * Stand-in for Minecraft's World (intermediary class_1937): block states and block entities by
 * position, with solid ground below y 64 and air above; particles, sounds and entities are kept
 * for the host to print.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.server.MinecraftServer;

/**
 * Setting a block stores the state, calls the old block's replace hook only when the block
 * changes, and creates a block entity if the new block provides one and none exists there. Flags
 * are ignored and the call always returns true, unlike Minecraft, which can return false.
 */
public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));

    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> states = new LinkedHashMap<>();
    public final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final Map<String, Integer> particles = new TreeMap<>();
    public final List<String> sounds = new ArrayList<>();
    public long time;

    protected class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public boolean method_8608() { return false; }
    public class_5321<class_1937> method_27983() { return key; }
    public MinecraftServer method_8503() { return server; }
    public long method_8510() { return time; }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos);
        return state != null ? state : (pos.method_10264() < 64 ? class_2246.field_28888 : class_2246.AIR).method_9564();
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2338 at = pos.method_10062();
        class_2680 old = method_8320(at);
        states.put(at, state);
        if (old.method_26204() != state.method_26204()) old.method_26204().method_9536(old, this, at, state, false);
        if (state.method_26204() instanceof class_2343 provider && !blockEntities.containsKey(at)) {
            class_2586 blockEntity = provider.method_10123(at, state);
            if (blockEntity != null) {
                blockEntity.world = this;
                blockEntities.put(at, blockEntity);
            }
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.AIR.method_9564(), 3);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void removeBlockEntity(class_2338 pos) {
        blockEntities.remove(pos);
    }

    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= -64 && pos.method_10264() < 320;
    }

    /** One above the highest block that is not air. */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        // Ignores the heightmap type and scans every height from 319 down.
        for (int y = 319; y >= -64; y--) {
            if (method_8320(new class_2338(x, y, z)).method_26204() != class_2246.AIR) return y + 1;
        }
        return -64;
    }

    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound + " at " + pos);
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    /** The stand-in has no comparators to update. */
    public void method_8455(class_2338 pos, class_2248 block) {
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        particles.merge(particle.toString(), 1, Integer::sum);
    }
}
