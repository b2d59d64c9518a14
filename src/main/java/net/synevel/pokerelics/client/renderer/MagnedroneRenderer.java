package net.synevel.pokerelics.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.synevel.pokerelics.PokerelicsMod;
import net.synevel.pokerelics.client.model.Magnedrone;
import net.synevel.pokerelics.entity.MagnedroneEntity;

/**
 * Entity renderer for the magnedrone.
 *
 * Textures come from 4 body/glow pairs:
 *   wild calm, wild angered, tamed calm, tamed angered.
 *
 * shouldRender() — the laser reaches well past the entity's own bounds, so it also tests the beam
 * bounds, keeping the beam visible whenever any part of it is on-screen.
 *
 * render() — draws the body, then the laser column and the impact sprite at its tip.
 */
public class MagnedroneRenderer extends MobRenderer<MagnedroneEntity, Magnedrone> {

    /* ── base body ─────────────────────────────────────────────────────────── */
    private static final ResourceLocation WILD            = PokerelicsMod.id("textures/entities/magnedrone.png");
    private static final ResourceLocation WILD_ANGRY      = PokerelicsMod.id("textures/entities/magnedrone_angry.png");
    private static final ResourceLocation TAMED           = PokerelicsMod.id("textures/entities/tamed_magnedrone.png");
    private static final ResourceLocation TAMED_ANGRY     = PokerelicsMod.id("textures/entities/tamed_magnedrone_angry.png");
    /* ── additive eye-glow (emissive; drawn full-bright by MagnedroneGlowLayer) ─ */
    private static final ResourceLocation WILD_GLOW       = PokerelicsMod.id("textures/entities/magnedrone_glow.png");
    private static final ResourceLocation WILD_ANGRY_GLOW = PokerelicsMod.id("textures/entities/magnedrone_angry_glow.png");
    private static final ResourceLocation TAMED_GLOW      = PokerelicsMod.id("textures/entities/tamed_magnedrone_glow.png");
    private static final ResourceLocation TAMED_ANGRY_GLOW= PokerelicsMod.id("textures/entities/tamed_magnedrone_angry_glow.png");

    /* ── laser beam + impact sprite ──────────────────────────────────────────── */
    private static final ResourceLocation BEAM_TEXTURE   = PokerelicsMod.id("textures/entities/magnedrone_laser.png");
    private static final ResourceLocation IMPACT_TEXTURE = PokerelicsMod.id("textures/entities/magnedrone_impact.png");
    /** Additive (eyes) so the beam and impact glow and brighten where they overlap. */
    private static final RenderType BEAM   = RenderType.eyes(BEAM_TEXTURE);
    private static final RenderType IMPACT = RenderType.eyes(IMPACT_TEXTURE);

    /**
     * 180/π, converting the radian angles below to the degrees rotationDegrees expects.
     */
    private static final float RADIANS_TO_DEGREES = 57.295776F;
    private static final float HALF_WIDTH  = 0.12F;   // beam column half-width
    private static final float IMPACT_SIZE = 0.7F;    // impact billboard size
    /** Full sky+block light so the additive beam/glow doesn't dim out in dark areas. */
    private static final int   FULL_BRIGHT = 0x00F000F0;

    public MagnedroneRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius.
        super(context, new Magnedrone(context.bakeLayer(Magnedrone.LAYER_LOCATION)), 0.5F);
        // Additive eye-glow drawn full-bright so it shines in the dark (see MagnedroneGlowLayer).
        addLayer(new MagnedroneGlowLayer(this));
    }

    // The texture depends on ownership and mood, so it is picked live per frame.
    @Override
    public ResourceLocation getTextureLocation(MagnedroneEntity d) {
        return pick(d, TAMED_ANGRY, TAMED, WILD_ANGRY, WILD);
    }

    /** base texture for a calm drone, wild vs tamed, shared with the dormant block render */
    public static ResourceLocation calmTexture(boolean tamed) {
        return tamed ? TAMED : WILD;
    }

    /** eye-glow texture for a calm drone, wild vs tamed */
    public static ResourceLocation calmGlowTexture(boolean tamed) {
        return tamed ? TAMED_GLOW : WILD_GLOW;
    }

    /** eye-glow texture for the drone's owned/angered state */
    public static ResourceLocation glowTexture(MagnedroneEntity d) {
        return pick(d, TAMED_ANGRY_GLOW, TAMED_GLOW, WILD_ANGRY_GLOW, WILD_GLOW);
    }

    private static ResourceLocation pick(MagnedroneEntity d,
                                         ResourceLocation tamedAngry, ResourceLocation tamed,
                                         ResourceLocation wildAngry,  ResourceLocation wild) {
        // Ownership is checked first, giving four combinations with mood.
        if (d.isOwned()) return d.isAngered() ? tamedAngry : tamed;
        return d.isAngered() ? wildAngry : wild;
    }

    /**
     * The beam can extend well past the entity's own bounds, so also cull on the beam's bounding box —
     * if the shot is on screen at all, keep rendering. Only the normal body-bounds test applies when
     * there is no active laser.
     */
    @Override
    public boolean shouldRender(MagnedroneEntity drone, Frustum frustum, double camX, double camY, double camZ) {
        if (super.shouldRender(drone, frustum, camX, camY, camZ)) return true;
        Entity target = beamTarget(drone);
        if (target == null) return false;
        // Culling uses a partialTick of 1.0, which is the current tick positions rather than
        // interpolated ones.
        Vec3 a = lerpedPosition(drone, drone.beamOriginY(), 1.0F);
        Vec3 b = lerpedPosition(target, target.getBbHeight() * 0.5D, 1.0F);
        return frustum.isVisible(new AABB(a.x, a.y, a.z, b.x, b.y, b.z));
    }

    @Override
    public void render(MagnedroneEntity drone, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The body is drawn first. The pose stack is left at the drone's render origin, so every
        // beam offset below is measured from pivot.
        super.render(drone, entityYaw, partialTick, poseStack, buffer, packedLight);

        Entity target = beamTarget(drone);
        if (target == null) return;         // no active laser to render

        // pivot matches that origin; origin and aim are world positions, and only their difference
        // is used.
        Vec3 pivot  = lerpedPosition(drone,  0.0D,                      partialTick);
        Vec3 origin = pivot.add(0.0D, drone.beamOriginY(), 0.0D);
        Vec3 aim    = lerpedPosition(target, target.getBbHeight() * 0.5D, partialTick);

        Vec3 d = aim.subtract(origin);
        float length = (float) d.length();
        // This also stops normalize() from running on a near-zero vector.
        if (length < 0.01F) return;         // target point-blank — don't draw a degenerate beam

        Vec3 dir = d.normalize();
        // pitch away from straight-up, and yaw around +Y so the column's long (Y) axis points at the target
        float pitch  = (float) Math.acos(dir.y);
        float camYaw = (float) Math.atan2(dir.z, dir.x);

        float time = drone.tickCount + partialTick;

        /* ── core column: two crossed sheets, each drawn from both sides ───────── */
        poseStack.pushPose();
        poseStack.translate(0.0D, drone.beamOriginY(), 0.0D);
        // The rotations apply to vertices in reverse order: pitch tilts +Y toward +Z, then the yaw
        // swings it onto the target's heading. For a target due east, yaw is 0 and pitch is 90°,
        // so +Y becomes +Z and then +X.
        poseStack.mulPose(Axis.YP.rotationDegrees((Mth.HALF_PI - camYaw) * RADIANS_TO_DEGREES));
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch * RADIANS_TO_DEGREES));

        // The width swings between 0.85 and 1.0 of HALF_WIDTH, from 0.102 to 0.12. Using the
        // drone's own tickCount gives each drone its own phase.
        float width = HALF_WIDTH * (0.85F + Mth.sin(time * 1.7F) * 0.15F);   // faint shimmer
        VertexConsumer col = buffer.getBuffer(BEAM);
        PoseStack.Pose pose = poseStack.last();
        // Each sheet is emitted twice with its endpoints swapped, which reverses the winding so
        // the sheet shows from both faces.
        quad(col, pose, -width, 0.0F, width, 0.0F, length);      // X-aligned sheet, visible from ±Z
        quad(col, pose,  width, 0.0F, -width, 0.0F, length);
        quad(col, pose, 0.0F, -width, 0.0F,  width, length);     // Z-aligned sheet, visible from ±X
        quad(col, pose, 0.0F,  width, 0.0F, -width, length);
        poseStack.popPose();

        /* ── impact sprite — billboarded at the camera, pulsing at the beam tip ── */
        renderImpact(poseStack, buffer, aim.subtract(pivot), time);
    }

    /**
     * The impact sprite: a camera-facing quad at the beam tip whose size pulses over time, so it looks
     * the same from any viewing angle.
     */
    private void renderImpact(PoseStack poseStack, MultiBufferSource buffer, Vec3 offset, float time) {
        // The size swings between 0.595 and 0.7 at a different rate from the beam shimmer.
        float size = IMPACT_SIZE * (0.85F + Mth.sin(time * 2.3F) * 0.15F);

        poseStack.pushPose();
        // offset is the beam tip relative to the drone origin, which is where the pose stack
        // already sits.
        poseStack.translate(offset.x, offset.y, offset.z);
        // Face the camera, turned an extra 180° so the sprite's front faces the viewer.
        poseStack.mulPose(this.entityRenderDispatcher.cameraOrientation());
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        poseStack.scale(size, size, size);

        VertexConsumer sprite = buffer.getBuffer(IMPACT);
        PoseStack.Pose pose = poseStack.last();
        // The bottom vertices take v=1 and the top take v=0, so the texture shows upright.
        vertex(sprite, pose, -0.5F, -0.5F, 0.0F, 0.0F, 1.0F);
        vertex(sprite, pose,  0.5F, -0.5F, 0.0F, 1.0F, 1.0F);
        vertex(sprite, pose,  0.5F,  0.5F, 0.0F, 1.0F, 0.0F);
        vertex(sprite, pose, -0.5F,  0.5F, 0.0F, 0.0F, 0.0F);
        poseStack.popPose();
    }

    /**
     * The entity being lased, if a laser is active and that target is loaded here; null otherwise.
     * Checks the beam phase too, so a leftover target id draws no beam.
     */
    @Nullable
    private static Entity beamTarget(MagnedroneEntity drone) {
        int id = drone.getLaserTargetId();
        // A negative id means there is no target. Without a client level there is nothing to look
        // the id up in.
        if (id < 0 || !drone.isBeamPhase() || Minecraft.getInstance().level == null) return null;
        return Minecraft.getInstance().level.getEntity(id);
    }

    /** An entity's interpolated position, raised by {@code yOffset} (matches how the entity itself draws). */
    private static Vec3 lerpedPosition(Entity entity, double yOffset, float partialTick) {
        double x = Mth.lerp(partialTick, entity.xOld, entity.getX());
        double y = Mth.lerp(partialTick, entity.yOld, entity.getY()) + yOffset;
        double z = Mth.lerp(partialTick, entity.zOld, entity.getZ());
        return new Vec3(x, y, z);
    }

    /** Draws one beam-column quad: the segment (x0,z0)-(x1,z1) extended {@code length} along +Y in the pose's local space. */
    private static void quad(VertexConsumer consumer, PoseStack.Pose pose,
                             float x0, float z0, float x1, float z1, float length) {
        // U runs across the sheet and V along it, so the whole texture stretches over the beam's
        // full length, whatever that length is.
        vertex(consumer, pose, x0, 0.0F,   z0, 0.0F, 0.0F);
        vertex(consumer, pose, x0, length, z0, 0.0F, 1.0F);
        vertex(consumer, pose, x1, length, z1, 1.0F, 1.0F);
        vertex(consumer, pose, x1, 0.0F,   z1, 1.0F, 0.0F);
    }

    /** Emits one white, fully opaque, full-bright vertex. */
    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose,
                               float x, float y, float z, float u, float v) {
        consumer.addVertex(pose, x, y, z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }
}
