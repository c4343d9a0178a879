/*
 * Adds grave details to Jade's block tooltip for BlockGrave blocks that ModBlocks.isPlayerGrave
 * accepts. An icon of the grave's decorative stack goes at the start of the first line. When the
 * block entity is a BlockEntityPlayerGrave, its formatted info becomes the second line and its
 * death date is added at the end.
 */
package ovh.corail.tombstone.compatibility;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec2;

import ovh.corail.tombstone.block.BlockGrave;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.tileentity.BlockEntityPlayerGrave;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.IElement;
import snownee.jade.impl.ui.ItemStackElement;
import snownee.jade.impl.ui.TextElement;

@WailaPlugin
public final class IntegrationJade implements IWailaPlugin {

    @Override
    public void registerClient(IWailaClientRegistration registrar) {
        registrar.registerBlockComponent(new IBlockComponentProvider() {
            @Override
            public ResourceLocation getUid() {
                return new ResourceLocation("tombstone", "graves");
            }

            @Override
            public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
                // Any error while building the tooltip is swallowed, which leaves whatever was
                // added before the failure.
                try {
                    if (ModBlocks.isPlayerGrave(accessor.getBlock())) {
                        // These are the left-aligned elements of the first tooltip line. The
                        // existing first element is shifted by (2, 3), and the icon, offset by
                        // (-2, 4), is placed before it.
                        List<IElement> elements = tooltip.get(0, IElement.Align.LEFT);
                        elements.get(0).translate(new Vec2(2, 3));
                        elements.add(0, ItemStackElement.of(((BlockGrave) accessor.getBlock()).asDecorativeStack()).translate(new Vec2(-2, 4)));
                        BlockEntity tile = accessor.getBlockEntity();
                        if (tile instanceof BlockEntityPlayerGrave grave) {
                            // Inserted at index 1, so the info follows the first line, shifted by
                            // (20, -2). The death date is appended after every other line.
                            tooltip.add(1, new TextElement(Component.m_237113_(grave.getFormattedInfo())).translate(new Vec2(20, -2)));
                            tooltip.add(new TextElement(Component.m_237113_(grave.getFormattedDeathDate())));
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }, BlockGrave.class);
    }
}
