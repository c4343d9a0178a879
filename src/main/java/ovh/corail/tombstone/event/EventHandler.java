package ovh.corail.tombstone.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ovh.corail.tombstone.helper.DamageCategory;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.InventoryHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemVoodooPoppet.PoppetProtections;
import ovh.corail.tombstone.network.CMessageLogin;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;

@Mod.EventBusSubscriber(modid = "tombstone")
public final class EventHandler {
    private EventHandler() {
    }

    // starts the handshake: the client answers with its preferences and gets the shared config
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PacketHandler.sendToPlayer(new CMessageLogin(TimeHelper.getSpecialEvent()), player);
        }
    }

    /**
     * The anvil engraves the name of its text field on a blank grave plate with an iron ingot, and
     * on an enchanted tablet of assistance with grave dust.
     */
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft(), right = event.getRight();
        boolean isPlate = left.m_150930_(ModItems.grave_plate) && !EngravableHelper.isEngraved(left) && right.m_204117_(Tags.Items.INGOTS_IRON);
        boolean isTablet = left.m_150930_(ModItems.tablet_of_assistance) && ModItems.tablet_of_assistance.isEnchanted(left) && right.m_150930_(ModItems.grave_dust);
        if ((isPlate || isTablet) && event.getName() != null && !event.getName().isBlank()) {
            event.setOutput(EngravableHelper.setEngravedName(left.m_41777_(), event.getName()));
            event.setCost(1);
            event.setMaterialCost(1);
        }
    }

    /**
     * Decides whether the mod prevents a damage to the player, returning true when it must be
     * cancelled: the lightning resistance stops lightning damage, the frost resistance stops cold
     * damage, and a voodoo poppet protected against the kind of damage is used up instead of the
     * player (the first one found in the inventory).
     */
    public static boolean handlePlayerDamage(ServerPlayer player, DamageSource source) {
        final DamageCategory category = DamageCategory.of(source);
        if ((category == DamageCategory.LIGHTNING && player.m_21023_(ModEffects.lightning_resistance))
                || (category == DamageCategory.COLD && player.m_21023_(ModEffects.frost_resistance))) {
            return true;
        }
        final PoppetProtections protection = switch (category) {
            case SUFFOCATION -> PoppetProtections.SUFFOCATION;
            case BURN -> PoppetProtections.BURN;
            case LIGHTNING -> PoppetProtections.LIGHTNING;
            case FALL -> PoppetProtections.FALL;
            // wither and the other life-draining damages
            case DARKNESS -> PoppetProtections.DEGENERATION;
            default -> null;
        };
        if (protection == null) {
            return false;
        }
        final ItemStack poppet = InventoryHelper.findFirstInInventory(player, stack -> ModItems.voodoo_poppet.hasProtection(stack, protection));
        if (poppet.m_41619_()) {
            return false;
        }
        poppet.m_41774_(1);
        return true;
    }
}
