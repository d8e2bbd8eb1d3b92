/*
 * On client startup, registers the beam renderer for the grave block entity type.
 */
package com.caltazo.gravebeacon.client;

import com.caltazo.gravebeacon.GraveBeaconMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;

public class GraveBeaconClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockEntityRendererRegistry.register(GraveBeaconMod.GRAVE_BEACON_BLOCK_ENTITY, GraveBeaconBlockEntityRenderer::new);
    }
}
