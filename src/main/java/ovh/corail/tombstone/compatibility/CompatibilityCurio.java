/*
 * Connects Tombstone to the Curios API. sendIMC asks Curios to register a two-slot bundle type and
 * a one-slot magic book type. autoEquip moves items from an item handler into matching free curio
 * slots, and getStackInMagicBookSlot reads the single magic book slot. Each player-facing method
 * first checks that both capabilities resolved, and otherwise does nothing or returns
 * ItemStack.f_41583_.
 */
package ovh.corail.tombstone.compatibility;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.items.ItemStackHandler;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.PlayerPreference;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotTypeMessage;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CompatibilityCurio {

    public static final CompatibilityCurio instance = new CompatibilityCurio();

    public final ResourceLocation BUNDLE_SLOT = new ResourceLocation("tombstone", "slot/bundle_slot");
    public final ResourceLocation MAGIC_BOOK_SLOT = new ResourceLocation("tombstone", "slot/magic_book_slot");

    public static final Capability<ICuriosItemHandler> INVENTORY = CapabilityManager.get(new CapabilityToken<>() {});
    public static final Capability<ICurio> ITEM = CapabilityManager.get(new CapabilityToken<>() {});

    private CompatibilityCurio() {
    }

    /**
     * Walks ids from last to first. For each slot it tries the player's curio slot types whose
     * name is among the item's curio tags, also from last to first. On the first placement that
     * works, the source slot is set to ItemStack.f_41583_ and its id is removed from ids.
     * Afterwards ids holds only the slots that were not equipped, so the caller must pass a list
     * that can be changed.
     */
    public void autoEquip(ServerPlayer player, ItemStackHandler itemHandler, List<Integer> ids) {
        if (INVENTORY == null || ITEM == null) {
            return;
        }
        final Map<String, ICurioStacksHandler> slotHandlers = player.getCapability(INVENTORY).resolve().map(ICuriosItemHandler::getCurios).orElse(null);
        if (slotHandlers == null) {
            return;
        }
        ListIterator<Integer> idIterator = ids.listIterator(ids.size());
        while (idIterator.hasPrevious()) {
            final int slotId = idIterator.previous();
            final ItemStack stack = itemHandler.getStackInSlot(slotId);
            final Set<String> tags = CuriosApi.getCuriosHelper().getCurioTags(stack.m_41720_());
            // Iterates a copy of the key set so that the slot types can be walked backwards with a
            // ListIterator.
            ListIterator<String> tagIterator = new ArrayList<>(slotHandlers.keySet()).listIterator(slotHandlers.keySet().size());
            while (tagIterator.hasPrevious()) {
                String tag = tagIterator.previous();
                // Magic book slots are skipped unless the player's preference allows equipping
                // them; the other slot types are tried for every item.
                if (tag.equals("magic_book") && !PlayerPreference.get(player).equipCurioSlotMagicBook()) {
                    continue;
                }
                if (tags.contains(tag)) {
                    ICurioStacksHandler curioStacksHandler = slotHandlers.get(tag);
                    if (curioStacksHandler != null && autoEquip(curioStacksHandler, stack)) {
                        itemHandler.setStackInSlot(slotId, ItemStack.f_41583_);
                        idIterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Scans the handler's slots from the highest index down and puts stack.m_41777_() into the
     * first slot whose stack reports m_41619_() and that accepts the item, then returns true.
     * False means no slot took it, and the caller leaves the source slot as it was.
     */
    private boolean autoEquip(ICurioStacksHandler curioStacksHandler, ItemStack stack) {
        final IDynamicStackHandler dynamicStacks = curioStacksHandler.getStacks();
        for (int i = curioStacksHandler.getSlots() - 1; i >= 0; i--) {
            if (dynamicStacks.getStackInSlot(i).m_41619_() && dynamicStacks.isItemValid(i, stack)) {
                dynamicStacks.setStackInSlot(i, stack.m_41777_());
                return true;
            }
        }
        return false;
    }

    public void sendIMC() {
        // Curio bundle support
        if (ConfigTombstone.compatibility.curioBundleSupport.get()) {
            InterModComms.sendTo(SupportMods.CURIOS.m_7912_(), SlotTypeMessage.REGISTER_TYPE, () -> new SlotTypeMessage.Builder("bundle").icon(BUNDLE_SLOT).size(2).build());
        }
        // Curio magic book support
        if (ConfigTombstone.compatibility.curioMagicBookSupport.get()) {
            InterModComms.sendTo(SupportMods.CURIOS.m_7912_(), SlotTypeMessage.REGISTER_TYPE, () -> new SlotTypeMessage.Builder("magic_book").icon(MAGIC_BOOK_SLOT).size(1).build());
        }
    }

    public ItemStack getStackInMagicBookSlot(Player player) {
        if (INVENTORY == null || ITEM == null) {
            return ItemStack.f_41583_;
        }
        // Index 0 is the only slot because the magic book type is registered with size 1; a
        // missing capability or a missing magic_book handler yields ItemStack.f_41583_.
        return player.getCapability(INVENTORY).resolve()
                .flatMap(i -> i.getStacksHandler("magic_book"))
                .map(h -> h.getStacks().getStackInSlot(0))
                .orElse(ItemStack.f_41583_);
    }
}
