package ovh.corail.tombstone.block;

import java.util.Comparator;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

import ovh.corail.tombstone.config.ConfigTombstone.Client.AutoEquipRule;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.InventoryHelper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.registry.ModItems;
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
        DeathHandler.INSTANCE.dropItems(level, pos);
    }

    /**
     * Its owner recovers the grave by activating it, or by sneaking on it if he prefers so: the
     * items are equipped by preference, the others go to his inventory, then the grave is removed.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return recover(level, pos, player) ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (entity.m_6144_() && entity instanceof ServerPlayer player && PlayerPreference.get(player).activateGraveBySneaking()) {
            recover(level, pos, player);
        }
    }

    private boolean recover(Level level, BlockPos pos, Player player) {
        if (!(player instanceof ServerPlayer owner) || !(level.m_7702_(pos) instanceof BlockEntityPlayerGrave grave) || !grave.getFormattedInfo().equals(owner.m_36316_().getName())) {
            return false;
        }
        grave.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(itemHandler -> {
            if (PlayerPreference.get(owner).getAutoEquipRule() == AutoEquipRule.AUTO_EQUIP) {
                InventoryHelper.autoequip(owner, (ItemStackHandler) itemHandler);
            }
            // with his preference, the tools and melee weapons come first so that they fill the hotbar
            boolean toolsFirst = PlayerPreference.get(owner).priorizeToolOnHotbar();
            IntStream.range(0, itemHandler.getSlots()).boxed()
                .sorted(Comparator.comparing(slot -> !(toolsFirst && InventoryHelper.isToolOrMelee(itemHandler.getStackInSlot(slot)))))
                .forEach(slot -> ItemHandlerHelper.giveItemToPlayer(owner, itemHandler.extractItem(slot, itemHandler.getStackInSlot(slot).m_41613_(), false)));
        });
        // the key of this grave leads nowhere once it is recovered
        InventoryHelper.removeFirstInInventory(owner, stack -> ModItems.grave_key.getTombPos(stack).equals(new Location(pos, level)));
        DeathHandler.INSTANCE.removeAndEmptyPlayerGrave(level, pos);
        return true;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BlockEntityPlayerGrave(pos, state);
    }
}
