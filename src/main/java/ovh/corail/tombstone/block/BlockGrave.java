package ovh.corail.tombstone.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import ovh.corail.tombstone.tileentity.BlockEntityPlayerGrave;

/**
 * The grave holding the items of a dead player, one block per grave model. It cannot be broken:
 * only DeathHandler removes it.
 */
public final class BlockGrave extends BlockGraveBase {

    public BlockGrave(GraveModel graveModel) {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(-1F, 18000000F).m_60953_(s -> 0).m_60918_(SoundType.f_56742_), graveModel);
    }

    /**
     * The decorative grave of the same model, as shown for this grave (e.g. as an icon).
     */
    public ItemStack asDecorativeStack() {
        return ItemBlockGrave.createDecorativeStack(graveModel, 0, "");
    }

    /**
     * Whatever the grave still holds is dropped where it stood.
     */
    @Override
    protected void onDrop(Level level, BlockPos pos, BlockState state) {
        BlockEntity grave = level.m_7702_(pos);
        if (grave != null) {
            grave.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
                for (int slot = 0; slot < itemHandler.getSlots(); slot++) {
                    ItemStack stack = itemHandler.extractItem(slot, itemHandler.getStackInSlot(slot).m_41613_(), false);
                    if (!stack.m_41619_()) {
                        Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
                    }
                }
            });
        }
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BlockEntityPlayerGrave(pos, state);
    }
}
