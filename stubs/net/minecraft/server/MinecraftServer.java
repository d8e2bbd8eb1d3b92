/** Stand-in for Minecraft's MinecraftServer: the overworld, the nether and the end, and the players online. */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();

    /**
     * Always makes exactly these three worlds, while a real server loads every dimension its level
     * and data packs define.
     */
    public MinecraftServer() {
        for (String id : List.of("overworld", "the_nether", "the_end")) {
            class_5321<class_1937> key = new class_5321<>(class_2960.method_60655("minecraft", id));
            worlds.put(key, new class_3218(this, key));
        }
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3324 method_3760() {
        return playerManager;
    }
}
