/** Stand-in for Minecraft's Entity (intermediary class_1297): a world, a position and a UUID. */
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/**
 * Keeps an entity's world, position and UUID; playing a sound only records its name and block
 * position in the world's sound list.
 */
public abstract class class_1297 {
    public class_1937 world;
    public double x, y, z;
    protected UUID uuid = UUID.randomUUID();

    protected class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() { return uuid; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.sounds.add(sound + " at " + method_24515());
    }
}
