/*
 * Draws items in both of a grave guardian's hands on the client, chosen by date rather than taken
 * from the entity's equipment. The render entry draws the main-hand stack on the right arm and the
 * off-hand stack on the left, each from a memoized supplier picked by getMainHand or getOffHand.
 * Halloween is checked before Christmas, and any other date falls back to the default pair.
 */
package ovh.corail.tombstone.render;

import com.google.common.base.Suppliers;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemAdvancement;
import ovh.corail.tombstone.registry.ModItems;

@OnlyIn(Dist.CLIENT)
public final class GraveGuardianItemInHandLayer extends ItemInHandLayer<GraveGuardian, SkeletonModel<GraveGuardian>> {
    public GraveGuardianItemInHandLayer(RenderLayerParent<GraveGuardian, SkeletonModel<GraveGuardian>> parent, ItemInHandRenderer itemInHandRenderer) {
        super(parent, itemInHandRenderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, GraveGuardian graveGuardian, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Both hands are drawn with the fixed light 15728880, so the light argument to this method
        // goes unused.
        poseStack.m_85836_();
        // The main-hand stack always goes to HumanoidArm.RIGHT and the off-hand stack to LEFT,
        // whatever arm the guardian favours.
        this.m_117184_(graveGuardian, this.getMainHand(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, poseStack, bufferSource, 15728880);
        this.m_117184_(graveGuardian, this.getOffHand(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT, poseStack, bufferSource, 15728880);
        poseStack.m_85849_();
    }

    private ItemStack getMainHand() {
        // The ternary chooses a supplier first and calls get once, so only the selected stack is
        // ever built.
        return (TimeHelper.isDateAroundHalloween() ?
                HALLOWEEN_MAINHAND :
                TimeHelper.isDateAroundChristmas() ?
                        CHRISTMAS_MAINHAND :
                        DEFAULT_MAINHAND).get();
    }

    private ItemStack getOffHand() {
        return (TimeHelper.isDateAroundHalloween() ?
                HALLOWEEN_OFFHAND :
                TimeHelper.isDateAroundChristmas() ?
                        CHRISTMAS_OFFHAND :
                        DEFAULT_OFFHAND).get();
    }

    /**
     * Each supplier builds its ItemStack on first get and returns that same instance afterwards;
     * ModItems fields are read only at that first call, not when the class loads.
     */
    private static final Supplier<ItemStack> HALLOWEEN_MAINHAND = Suppliers.memoize(() -> new ItemStack(Items.f_42431_));
    private static final Supplier<ItemStack> CHRISTMAS_MAINHAND = Suppliers.memoize(() -> new ItemStack(ModItems.villager_gift));
    private static final Supplier<ItemStack> DEFAULT_MAINHAND = Suppliers.memoize(() -> new ItemStack(Items.f_42393_));
    /**
     * The Halloween and default off-hand stacks are two icon variants of the same
     * ModItems.advancement map, LANTERN and SOUL_LANTERN.
     */
    private static final Supplier<ItemStack> HALLOWEEN_OFFHAND = Suppliers.memoize(() -> new ItemStack(ModItems.advancement.get(ItemAdvancement.IconType.LANTERN)));
    private static final Supplier<ItemStack> CHRISTMAS_OFFHAND = Suppliers.memoize(() -> new ItemStack(ModItems.christmas_gift));
    private static final Supplier<ItemStack> DEFAULT_OFFHAND = Suppliers.memoize(() -> new ItemStack(ModItems.advancement.get(ItemAdvancement.IconType.SOUL_LANTERN)));
}
