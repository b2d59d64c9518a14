/*
 * Renders the Magnedrone item by baking the Magnedrone model once from the entity model set and
 * passing it to DormantMagnedroneRenderer.renderModel with the item's pose, buffer, light and
 * overlay, so the item looks like the dormant block.
 */
package net.synevel.pokerelics.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.synevel.pokerelics.client.model.Magnedrone;

/**
 * Draws the Magnedrone item as the dormant drone, through {@link DormantMagnedroneRenderer#renderModel}.
 * The model is baked on first use.
 */
public class DormantMagnedroneItemRenderer extends BlockEntityWithoutLevelRenderer {
    private Magnedrone model;

    public DormantMagnedroneItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                             MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Null until the first render, then the same baked model is reused for every later call.
        if (model == null) {
            model = new Magnedrone(Minecraft.getInstance().getEntityModels().bakeLayer(Magnedrone.LAYER_LOCATION));
        }
        DormantMagnedroneRenderer.renderModel(model, poseStack, buffer, packedLight, packedOverlay);
    }
}
