package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.tileentity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.tileentity.BlockEntityPlayerGrave;

/**
 * Writes on the front of a grave: the owner's name on a decorative grave, the grave info and the
 * death date on a player grave.
 */
@OnlyIn(Dist.CLIENT)
public final class RenderWritableGrave<T extends BlockEntity> implements BlockEntityRenderer<T> {
    private final Font font;

    public RenderWritableGrave(BlockEntityRendererProvider.Context context) {
        this.font = context.m_173586_();
    }

    @Override
    public void m_6922_(T grave, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {
        final List<String> lines = grave instanceof BlockEntityPlayerGrave playerGrave ? List.of(playerGrave.getFormattedInfo(), playerGrave.getFormattedDeathDate())
                : grave instanceof BlockEntityDecorativeGrave decorativeGrave ? List.of(decorativeGrave.getOwnerName()) : List.of();
        poseStack.m_85836_();
        // from the centre of the block, turned toward the front of the grave, then scaled down to
        // text size with the y axis flipped
        poseStack.m_252880_(0.5F, 0.75F, 0.5F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-grave.m_58900_().m_61143_(BlockStateProperties.f_61374_).m_122435_()));
        poseStack.m_252880_(0F, 0F, 0.26F);
        poseStack.m_85841_(0.01F, -0.01F, 0.01F);
        for (int i = 0; i < lines.size(); i++) {
            final Component text = Component.m_237113_(lines.get(i));
            this.font.m_272077_(text, -this.font.m_92852_(text) / 2F, i * (this.font.f_92710_ + 1), 0xFF000000, false, poseStack.m_85850_().m_252922_(), bufferSource, Font.DisplayMode.NORMAL, 0, light);
        }
        poseStack.m_85849_();
    }
}
