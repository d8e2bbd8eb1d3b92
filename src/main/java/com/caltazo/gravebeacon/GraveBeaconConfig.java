/*
 * Holds the mod's settings as public fields and reads them from gravebeacon.json in the Fabric
 * config directory using Gson. load either creates the file with defaults, or parses and clamps
 * the file and writes it straight back. Other classes read the shared INSTANCE, which load
 * replaces.
 */
package com.caltazo.gravebeacon;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class GraveBeaconConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "gravebeacon.json";

    public boolean giveKeyOnDeath = true;
    public boolean protectGraves = true;
    public boolean showBeaconParticles = true;
    public boolean showPathParticles = true;
    /**
     * sanitize clamps this to 8..128 when loading from a file.
     */
    public int maxPathDistance = 56;
    /**
     * sanitize raises negative values to 0.
     */
    public int graveLifetimeMinutes = 0;
    public boolean adminBypassProtection = true;
    public boolean logGraveEvents = true;

    // Active-guidance options.
    // While a player holds a bound Grave Key, guidance is shown periodically.
    public boolean activeGuidanceEnabled = true;
    public boolean autoPathWhileHoldingKey = true;
    /**
     * GraveBeaconGuidanceManager treats anything below 10 as 10.
     */
    public int activeGuidanceIntervalTicks = 40;
    public int nearGraveMarkerDistance = 18;

    /**
     * Starts as defaults and is swapped for a new object by load, so callers should read INSTANCE
     * afresh rather than keep a reference across a reload.
     */
    public static GraveBeaconConfig INSTANCE = new GraveBeaconConfig();

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try {
            // A missing file gets a fresh default object, which is written out right away.
            if (Files.notExists(path)) {
                INSTANCE = new GraveBeaconConfig();
                save(path, INSTANCE);
                return;
            }

            try (Reader reader = Files.newBufferedReader(path)) {
                GraveBeaconConfig loaded = GSON.fromJson(reader, GraveBeaconConfig.class);
                INSTANCE = sanitize(loaded == null ? new GraveBeaconConfig() : loaded);
            }

            // Rewrite config so newly added options appear in gravebeacon.json without deleting old settings.
            save(path, INSTANCE);
        } catch (Exception e) {
            // Any read, parse or write error leaves defaults in memory and does not overwrite the
            // broken file.
            GraveBeaconMod.LOGGER.warn("Failed to load Grave Beacon config. Using defaults.", e);
            INSTANCE = new GraveBeaconConfig();
        }
    }

    /**
     * Edits the object in place and returns it. For example, maxPathDistance 200 becomes 128, 3
     * becomes 8, and graveLifetimeMinutes -5 becomes 0.
     */
    private static GraveBeaconConfig sanitize(GraveBeaconConfig config) {
        if (config.maxPathDistance < 8) config.maxPathDistance = 8;
        if (config.maxPathDistance > 128) config.maxPathDistance = 128;

        if (config.graveLifetimeMinutes < 0) config.graveLifetimeMinutes = 0;

        return config;
    }

    private static void save(Path path, GraveBeaconConfig config) throws IOException {
        Files.createDirectories(path.getParent());
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(config, writer);
        }
    }
}
