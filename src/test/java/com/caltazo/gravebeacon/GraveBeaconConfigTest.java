/*
 * Checks GraveBeaconConfig.load against gravebeacon.json in the config directory. A missing file
 * is written with defaults, and out-of-range values are clamped. A rewrite fills in keys the file
 * lacked, and an unparsable file is left untouched while defaults are used.
 */
package com.caltazo.gravebeacon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class GraveBeaconConfigTest {
    @Test
    void loadWritesDefaultsClampsValuesAndLeavesBrokenFilesAlone() throws Exception {
        // load replaces the shared INSTANCE, so the finally block restores the original and
        // deletes the file, keeping other tests unaffected.
        GraveBeaconConfig saved = GraveBeaconConfig.INSTANCE;
        Path file = FabricLoader.getInstance().getConfigDir().resolve("gravebeacon.json");
        try {
            Files.deleteIfExists(file);
            GraveBeaconConfig.load();
            assertTrue(Files.readString(file).contains("\"maxPathDistance\": 56"));

            Files.writeString(file, "{\"maxPathDistance\": 3, \"graveLifetimeMinutes\": -5}");
            GraveBeaconConfig.load();
            // 3 is raised to the floor of 8 and -5 to 0, and the rewritten file gains the absent
            // nearGraveMarkerDistance at 18.
            assertEquals(8, GraveBeaconConfig.INSTANCE.maxPathDistance);
            assertEquals(0, GraveBeaconConfig.INSTANCE.graveLifetimeMinutes);
            assertTrue(Files.readString(file).contains("\"nearGraveMarkerDistance\": 18"));

            Files.writeString(file, "{\"maxPathDistance\": 500}");
            GraveBeaconConfig.load();
            // 500 is cut to the ceiling of 128.
            assertEquals(128, GraveBeaconConfig.INSTANCE.maxPathDistance);

            Files.writeString(file, "{ broken");
            GraveBeaconConfig.load();
            assertEquals(56, GraveBeaconConfig.INSTANCE.maxPathDistance);
            assertEquals("{ broken", Files.readString(file));
        } finally {
            Files.deleteIfExists(file);
            GraveBeaconConfig.INSTANCE = saved;
        }
    }
}
