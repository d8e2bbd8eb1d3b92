/** Stand-in for Minecraft's BeaconBlockEntityRenderer (intermediary class_822): no renderer here, renderBeam prints what it was asked to draw. */
package net.minecraft;

public class class_822 {
    public static void method_3545(class_4587 matrices, class_4597 vertexConsumers, class_2960 textureId, float tickDelta, float heightScale,
                                   long worldTime, int yOffset, int maxY, int color, float innerRadius, float outerRadius) {
        System.out.printf("beam %s colour %06X height %d radii %s/%s%n", textureId, color, maxY, innerRadius, outerRadius);
    }
}
