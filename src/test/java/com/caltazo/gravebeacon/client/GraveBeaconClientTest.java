/*
 * Checks the grave's renderer through the host's render action. With the default config it draws a
 * beam of the given texture, colour and height, and a config with showBeaconParticles off leaves
 * the beam out.
 */
package com.caltazo.gravebeacon.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltazo.gravebeacon.GraveBeaconConfig;

import net.minecraft.ConsoleHost;

import org.junit.jupiter.api.Test;

class GraveBeaconClientTest {
    @Test
    void theGraveRendererDrawsTheBeamUnlessBeaconParticlesAreOff() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.handle("give minecraft:dirt");
        host.handle("die");
        assertTrue(host.handle("render").contains("beam minecraft:textures/entity/beacon_beam.png colour 66DFFF height 256"));

        // INSTANCE is shared, so the finally block restores it.
        GraveBeaconConfig saved = GraveBeaconConfig.INSTANCE;
        try {
            GraveBeaconConfig.INSTANCE = new GraveBeaconConfig();
            GraveBeaconConfig.INSTANCE.showBeaconParticles = false;
            assertFalse(host.handle("render").contains("beam"));
        } finally {
            GraveBeaconConfig.INSTANCE = saved;
        }
    }
}
