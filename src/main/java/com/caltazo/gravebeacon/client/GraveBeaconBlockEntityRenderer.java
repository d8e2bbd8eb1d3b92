/*
 * Draws a pale beacon beam above each grave block entity, 256 blocks tall and timed by world time.
 * The beam is gated by the same config flag as the particles.
 */
package com.caltazo.gravebeacon.client;

import com.caltazo.gravebeacon.GraveBeaconConfig;
import com.caltazo.gravebeacon.block.GraveBeaconBlockEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_822;
import net.minecraft.class_827;

public class GraveBeaconBlockEntityRenderer implements class_827<GraveBeaconBlockEntity> {
    private static final class_2960 BEAM_TEXTURE = class_2960.method_60655("minecraft", "textures/entity/beacon_beam.png");

    public GraveBeaconBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(GraveBeaconBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Nothing is drawn before the entity is attached to a world, since world time is needed
        // below.
        if (entity.method_10997() == null) return;
        if (!GraveBeaconConfig.INSTANCE.showBeaconParticles) return;

        // World time drives the beam's scrolling animation.
        long time = entity.method_10997().method_8510();

        // Pale blue/cyan beacon beam.
        class_822.method_3545(
            matrices,
            vertexConsumers,
            BEAM_TEXTURE,
            tickDelta,
            1.0F,
            time,
            0,
            256,
            0x66DFFF,
            0.18F,
            0.23F
        );
    }

    @Override
    public boolean method_3563(GraveBeaconBlockEntity blockEntity) {
        // Rendering outside the bounding box keeps the tall beam visible when the block itself is
        // off-screen.
        return true;
    }

    @Override
    public int method_33893() {
        // Matches the beam height, so the beam is drawn from up to 256 blocks away.
        return 256;
    }
}
