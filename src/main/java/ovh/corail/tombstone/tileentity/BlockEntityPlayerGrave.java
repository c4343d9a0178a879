/*
 * Holds a dead player's grave and uses one item list for saving, loading and the Forge
 * item-handler capability. The handler is created lazily around that same NonNullList, so the
 * stacks that m_142466_ loads are the ones the handler exposes. The grave renderer reads the owner
 * name and the death date through the two getters.
 */
package ovh.corail.tombstone.tileentity;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.registry.ModBlocks;

/**
 * The content of a player grave: the name of the dead player, the date of death (system time in
 * milliseconds) and the items, exposed as an item handler.
 */
public class BlockEntityPlayerGrave extends BlockEntity {
    /**
     * Saving skips empty stacks, so slot positions are not kept across a save and load.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122779_();
    /**
     * Wraps this same list rather than a copy, so clearing and refilling it on load is visible
     * through the handler; the ItemStackHandler is built only on the first capability access.
     */
    private final LazyOptional<ItemStackHandler> itemHandler = LazyOptional.of(() -> new ItemStackHandler(items));
    private String ownerName = "";
    private long deathDate = 0L;

    public BlockEntityPlayerGrave(BlockPos pos, BlockState state) {
        super(ModBlocks.tile_grave, pos, state);
    }

    public String getFormattedInfo() {
        return ownerName;
    }

    /**
     * Empty while no death date is known.
     */
    public String getFormattedDeathDate() {
        // Uses the JVM's default time zone; zero or a negative value gives an empty line rather
        // than a date in 1970.
        return deathDate > 0L ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(deathDate)) : "";
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Only the item-handler capability is answered, and every side, null included, gets the
        // same handler.
        return ForgeCapabilities.ITEM_HANDLER.orEmpty(cap, itemHandler.cast());
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("owner_name", ownerName);
        tag.m_128356_("death_date", deathDate);
        ListTag list = new ListTag();
        // A gap is not saved, so a grave whose stacks sit in slots 0 and 2 reloads them in slots 0
        // and 1.
        items.stream().filter(stack -> !stack.m_41619_()).forEach(stack -> list.add(stack.m_41739_(new CompoundTag())));
        tag.m_128365_("items", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ownerName = tag.m_128461_("owner_name");
        deathDate = tag.m_128454_("death_date");
        items.clear();
        // Type 10 keeps only compound entries; the list was cleared just above, so a reload
        // replaces the content instead of appending to it.
        for (Tag stackTag : tag.m_128437_("items", 10)) {
            items.add(ItemStack.m_41712_((CompoundTag) stackTag));
        }
    }
}
