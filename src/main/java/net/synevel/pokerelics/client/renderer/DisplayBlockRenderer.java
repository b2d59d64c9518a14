package net.synevel.pokerelics.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.synevel.pokerelics.PRConfig;
import net.synevel.pokerelics.block.entity.DisplayBlockEntity;
import net.synevel.pokerelics.client.RelicModelRenderer;

/**
 * Shows the {@link DisplayBlockEntity}'s stored item spinning in the middle of the block — the
 * relic's 3D model when 3D item display is enabled and one is drawn, the regular item render otherwise.
 */
public class DisplayBlockRenderer implements BlockEntityRenderer<DisplayBlockEntity> {

    private static final float SPIN_DEGREES_PER_TICK = 2.0f;
    private static final float SCALE = 0.6f;

    public DisplayBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(DisplayBlockEntity display, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        ItemStack stack = display.getStored();
        // Returning before pushPose keeps the pose stack balanced, since nothing has been pushed
        // yet.
        if (stack.isEmpty() || display.getLevel() == null) return;

        // At 2 degrees per tick a full turn takes 180 ticks; adding partialTick keeps the spin
        // smooth between ticks.
        float spin = (display.getLevel().getGameTime() + partialTick) * SPIN_DEGREES_PER_TICK;

        poseStack.pushPose();
        // Move to the block centre first so the rotation and scale pivot there rather than on a
        // corner.
        poseStack.translate(0.5f, 0.5f, 0.5f);
        poseStack.mulPose(Axis.YP.rotationDegrees(spin));
        poseStack.scale(SCALE, SCALE, SCALE);

        // The && short-circuits, so RelicModelRenderer is only asked when the config option is on;
        // a false result from either side falls back.
        boolean handled = PRConfig.THREE_D_ITEM_MODEL_DISPLAY.get()
                && RelicModelRenderer.render(stack, null, poseStack, buffer, packedLight);
        if (!handled) {
            // no 3D model drawn — fall back to the regular fixed-context item render
            Minecraft.getInstance().getItemRenderer().renderStatic(
                    stack, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, buffer,
                    display.getLevel(), (int) display.getBlockPos().asLong());
        }

        poseStack.popPose();
    }
}
