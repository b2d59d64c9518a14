package net.synevel.pokerelics.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.synevel.pokerelics.PokerelicsMod;
import net.synevel.pokerelics.block.entity.DormantMagnedroneBlockEntity;
import net.synevel.pokerelics.client.model.Magnedrone;

/**
 * Renders the dormant magnedrone with the same {@link Magnedrone} model {@link MagnedroneRenderer} uses.
 *
 * <p>Once the block entity records a power-up start, the body flickers between the dormant texture and
 * the calm wild / tamed texture, then stays on, and only then does the eye-glow fade in.
 */
public class DormantMagnedroneRenderer implements BlockEntityRenderer<DormantMagnedroneBlockEntity> {

    public static final ResourceLocation TEXTURE = PokerelicsMod.id("textures/entities/magnedrone_dormant.png");

    /** Per-tick on/off state of the body during the power-up flicker. */
    private static final boolean[] FLICKER = buildFlicker();
    /** Tick at which the eye-glow reaches full once the body is on. */
    private static final int GLOW_RAMP = 30;

    private final Magnedrone model;

    public DormantMagnedroneRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new Magnedrone(context.bakeLayer(Magnedrone.LAYER_LOCATION));
    }

    @Override
    public void render(DormantMagnedroneBlockEntity drone, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // One elapsed-tick timeline drives both the flicker and the glow ramp.
        float t = powerUpProgress(drone, partialTick);

        // Body: the flicker, then fully on with the calm texture.
        boolean owned = drone.getOwner() != null;
        renderModel(model, poseStack, buffer, packedLight, packedOverlay,
                poweredOn(t) ? MagnedroneRenderer.calmTexture(owned) : TEXTURE);

        // Eye-glow: absent through the flicker, then it fades in over a ramp once the body is on.
        float glow = glowAlpha(t);
        if (glow > 0.0F) {
            renderGlow(model, poseStack, buffer, MagnedroneRenderer.calmGlowTexture(owned), glow);
        }
    }

    /** Ticks the drone is into its power-up, plus partial tick. -1 before it starts. */
    private static float powerUpProgress(DormantMagnedroneBlockEntity drone, float partialTick) {
        long start = drone.getPowerStart();
        if (start == 0L || drone.getLevel() == null) return -1.0F;
        return Math.max(drone.getLevel().getGameTime() - start + partialTick, -1.0F);
    }

    /** Body on/off through the flicker, then on for good. */
    private static boolean poweredOn(float t) {
        int i = (int) t;
        if (i < 0) return false;
        if (i >= FLICKER.length) return true;
        return FLICKER[i];
    }

    /** Eye-glow alpha on the same timeline; 0 through the flicker, then ramps up to full by GLOW_RAMP. */
    private static float glowAlpha(float t) {
        if (t < FLICKER.length) return 0.0F;                        // flicker: still off
        float fade = (t - FLICKER.length) / Math.max(GLOW_RAMP - FLICKER.length, 1);
        return Mth.clamp(fade, 0.0F, 1.0F);
    }

    /** Alternating off/on runs of shrinking length, capped at GLOW_RAMP ticks. */
    private static boolean[] buildFlicker() {
        int[] runs = {4, 3, 3, 2, 2, 1, 1, 1, 1, 1};
        int total = 0;
        for (int r : runs) total += r;
        boolean[] schedule = new boolean[Math.min(total, GLOW_RAMP)];
        int idx = 0;
        boolean on = false;                                         // start off, then toggle each run
        for (int r : runs) {
            for (int i = 0; i < r && idx < schedule.length; i++) schedule[idx++] = on;
            on = !on;
        }
        return schedule;
    }

    /** Body only, undimmed, with the dormant texture. */
    public static void renderModel(Magnedrone model, PoseStack poseStack, MultiBufferSource buffer,
                                   int packedLight, int packedOverlay) {
        renderModel(model, poseStack, buffer, packedLight, packedOverlay, TEXTURE);
    }

    /** Body only, undimmed, with a chosen texture. */
    public static void renderModel(Magnedrone model, PoseStack poseStack, MultiBufferSource buffer,
                                   int packedLight, int packedOverlay, ResourceLocation texture) {
        render(model, poseStack, buffer.getBuffer(RenderType.entityCutoutNoCull(texture)),
                packedLight, packedOverlay, 0xFFFFFFFF);
    }

    /**
     * The eye-glow at {@code alpha}, drawn in the same eyes pass {@link MagnedroneGlowLayer} uses, and
     * full-bright so it doesn't go dark in dim light.
     */
    private static void renderGlow(Magnedrone model, PoseStack poseStack, MultiBufferSource buffer,
                                   ResourceLocation texture, float alpha) {
        int color = Mth.floor(alpha * 255.0F) << 24 | 0xFFFFFF;
        render(model, poseStack, buffer.getBuffer(RenderType.eyes(texture)),
                MagnedroneGlowLayer.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, color);
    }

    /**
     * Renders the model to a buffer at the mob's presentation:
     * translate up 1.5, flip on X and Y. Resets every part's pose first so the shared model draws at rest.
     */
    private static void render(Magnedrone model, PoseStack poseStack, VertexConsumer consumer,
                               int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        poseStack.translate(0.4687F, 1.5F, 0.4687F);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        model.root().getAllParts().forEach(ModelPart::resetPose);
        model.renderToBuffer(poseStack, consumer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }
}
