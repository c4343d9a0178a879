/*
 * Draws a grave guardian's armor with a seasonal look, on the client only. The render entry draws
 * chest, legs, feet and head in that order, each through renderArmorPiece, using the inner model
 * for legs and the outer model otherwise. Near Halloween or Christmas the head slot is replaced by
 * a memoized seasonal item drawn as a worn head item, and armor pieces get a seasonal tint with a
 * fixed light value; on other dates they get a default tint. Trims are drawn over each armor piece
 * from the trim atlas captured at construction.
 */
package ovh.corail.tombstone.render;

import com.google.common.base.Suppliers;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Supplier;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModItems;

@OnlyIn(Dist.CLIENT)
public final class GraveGuardianArmorLayer<T extends GraveGuardian, M extends SkeletonModel<T>> extends HumanoidArmorLayer<T, M, SkeletonModel<T>> {
    /**
     * Inner and outer models are kept so getArmorModel can pick one per slot.
     */
    private final SkeletonModel<T> innerModel;
    private final SkeletonModel<T> outerModel;
    private final ItemInHandRenderer itemInHandRenderer;
    /**
     * Fetched once in the constructor with Sheets.f_265912_; renderTrim takes every trim sprite
     * from it.
     */
    private final TextureAtlas armorTrimAtlas;

    public GraveGuardianArmorLayer(RenderLayerParent<T, M> parent, EntityRendererProvider.Context context) {
        // Builds the two armor models from the context's model layers, f_171248_ as inner and
        // f_171249_ as outer, matching the parameter order of the other constructor.
        this(parent, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171248_)), new SkeletonModel<>(context.m_174023_(ModelLayers.f_171249_)), context);
    }

    public GraveGuardianArmorLayer(RenderLayerParent<T, M> parent, SkeletonModel<T> innerModel, SkeletonModel<T> outerModel, EntityRendererProvider.Context context) {
        super(parent, innerModel, outerModel, context.m_266367_());
        this.innerModel = innerModel;
        this.outerModel = outerModel;
        this.itemInHandRenderer = context.m_234598_();
        // The same context value m_266367_ that goes to the superclass also supplies the trim
        // atlas.
        this.armorTrimAtlas = context.m_266367_().m_119428_(Sheets.f_265912_);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, T graveGuardian, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // HEAD is drawn last; every call takes its model from getArmorModel, so only LEGS uses
        // innerModel.
        this.renderArmorPiece(poseStack, bufferSource, graveGuardian, EquipmentSlot.CHEST, light, this.getArmorModel(EquipmentSlot.CHEST));
        this.renderArmorPiece(poseStack, bufferSource, graveGuardian, EquipmentSlot.LEGS, light, this.getArmorModel(EquipmentSlot.LEGS));
        this.renderArmorPiece(poseStack, bufferSource, graveGuardian, EquipmentSlot.FEET, light, this.getArmorModel(EquipmentSlot.FEET));
        this.renderArmorPiece(poseStack, bufferSource, graveGuardian, EquipmentSlot.HEAD, light, this.getArmorModel(EquipmentSlot.HEAD));
    }

    private void renderArmorPiece(PoseStack poseStack, MultiBufferSource bufferSource, T graveGuardian, EquipmentSlot slot, int light, SkeletonModel<T> model) {
        // For the head slot, a seasonal helmet from getSpecialHelmet that m_41619_ does not flag
        // is drawn instead of whatever the guardian wears, and the early return skips armor and
        // trim for that slot.
        if (slot == EquipmentSlot.HEAD) {
            ItemStack specialHelmet = getSpecialHelmet();
            if (!specialHelmet.m_41619_()) {
                renderSpecialHelmet(poseStack, bufferSource, graveGuardian, specialHelmet);
                return;
            }
        }
        ItemStack stack = graveGuardian.m_6844_(slot);
        // Only an ArmorItem whose m_40402_ equals the slot being drawn is rendered, so a piece
        // equipped in a slot of another type draws nothing.
        if (stack.m_41720_() instanceof ArmorItem armor) {
            if (armor.m_40402_() == slot) {
                this.m_117386_().m_102872_(model);
                this.m_117125_(model, slot);
                // getArmorModelHook may return a different model from the one passed in; both the
                // tinted pass and the trim pass draw the returned model.
                Model armorModel = this.getArmorModelHook(graveGuardian, stack, slot, model);
                boolean hasFoil = false;
                VertexConsumer vertexconsumer = ItemRenderer.m_115184_(bufferSource, RenderType.m_110431_(this.getArmorResource(graveGuardian, stack, slot, null)), false, hasFoil);
                float r, g, b;
                // Tint and light are chosen by date, Halloween checked first: near Halloween the
                // tint is (1, 0.4, 0), near Christmas (1, 0, 0), both with light forced to
                // 15728880; otherwise (0, 1, 1) with the light passed in. Because light is
                // reassigned here, the trim below uses the same value.
                if (TimeHelper.isDateAroundHalloween()) {
                    r = 1f;
                    g = 0.4f;
                    b = 0f;
                    light = 15728880;
                } else if (TimeHelper.isDateAroundChristmas()) {
                    r = 1;
                    g = 0;
                    b = 0;
                    light = 15728880;
                } else {
                    r = 0f;
                    g = 1f;
                    b = 1f;
                }
                armorModel.m_7695_(poseStack, vertexconsumer, light, OverlayTexture.f_118083_, r, g, b, 1.0F);
                // m_266285_ returns an Optional; with no trim on the stack it becomes null and the
                // trim pass is skipped.
                ArmorTrim armorTrim = ArmorTrim.m_266285_(graveGuardian.m_9236_().m_9598_(), stack).orElse(null);
                if (armorTrim != null) {
                    // LEGS selects the trim's inner-model texture, matching getArmorModel's choice
                    // of innerModel for that slot.
                    renderTrim(armor.m_40401_(), poseStack, bufferSource, light, armorTrim, armorModel, slot == EquipmentSlot.LEGS);
                }
            }
        } else if (slot == EquipmentSlot.HEAD && stack.m_150930_(Items.f_42055_)) {
            renderSpecialHelmet(poseStack, bufferSource, graveGuardian, stack);
        }
    }

    private void renderTrim(ArmorMaterial armorMaterial, PoseStack poseStack, MultiBufferSource bufferSource, int light, ArmorTrim armorTrim, Model model, boolean useInnerModel) {
        // useInnerModel picks between the trim's two texture locations for this material, and the
        // sprite for it is looked up in armorTrimAtlas.
        TextureAtlasSprite sprite = this.armorTrimAtlas.m_118316_(useInnerModel ? armorTrim.m_267774_(armorMaterial) : armorTrim.m_267606_(armorMaterial));
        VertexConsumer vertexconsumer = sprite.m_118381_(bufferSource.m_6299_(Sheets.m_266442_()));
        // Trims are drawn with all four color components at 1, so the seasonal tint of the armor
        // pass does not reach them.
        model.m_7695_(poseStack, vertexconsumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void renderSpecialHelmet(PoseStack poseStack, MultiBufferSource bufferSource, T graveGuardian, ItemStack specialHelmet) {
        poseStack.m_85836_();
        this.m_117386_().m_5585_().m_104299_(poseStack);
        CustomHeadLayer.m_174483_(poseStack, false);
        // The head item is drawn in the HEAD display context with the fixed light 15728880, not
        // the light the layer received.
        this.itemInHandRenderer.m_269530_(graveGuardian, specialHelmet, ItemDisplayContext.HEAD, false, poseStack, bufferSource, 15728880);
        poseStack.m_85849_();
    }

    private SkeletonModel<T> getArmorModel(EquipmentSlot slot) {
        return slot == EquipmentSlot.LEGS ? innerModel : outerModel;
    }

    /**
     * Halloween wins when both date checks hold; outside both windows ItemStack.f_41583_ is
     * returned, and renderArmorPiece then falls back to the equipped head stack.
     */
    private ItemStack getSpecialHelmet() {
        return TimeHelper.isDateAroundHalloween() ? HALLOWEEN_HELMET.get() :
                TimeHelper.isDateAroundChristmas() ? CHRISTMAS_HELMET.get() :
                ItemStack.f_41583_;
    }

    /**
     * Memoized, so each ItemStack is built on first get and that same instance is then reused for
     * every frame and every guardian.
     */
    private static final Supplier<ItemStack> HALLOWEEN_HELMET = Suppliers.memoize(() -> new ItemStack(Items.f_42055_));
    private static final Supplier<ItemStack> CHRISTMAS_HELMET = Suppliers.memoize(() -> new ItemStack(ModItems.christmas_hat));
}
