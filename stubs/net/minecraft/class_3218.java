/** Stand-in for Minecraft's ServerWorld (intermediary class_3218): only what Grave Beacon calls. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 persistentStates = new class_26();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key);
    }

    /** Returns the number of players in this world, who see the particles. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        particles.merge(particle.toString(), count, Integer::sum);
        return (int) method_8503().method_3760().method_14571().stream().filter(player -> player.world == this).count();
    }

    public class_26 method_17983() {
        return persistentStates;
    }
}
