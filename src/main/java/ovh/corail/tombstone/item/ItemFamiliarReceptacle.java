/*
 * Captures a tamed pet into a stack's NBT and brings it back later. Using the receptacle on a pet
 * tamed by the player saves the entity under the dead_pet compound and sets the stack's damage to
 * RECOVERING_TIME. The server counts that damage down by one every 20 ticks while the stack sits
 * in an inventory. revive reads the saved compound back, rebuilds the entity beside a grave and
 * tames it to the reviving player; the capturable_type string, when set, limits which entity type
 * can be captured.
 */
package ovh.corail.tombstone.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.RegistryHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TameableType;
import ovh.corail.tombstone.helper.TimeHelper;

/**
 * Captures the soul of one of the player's own pets (of the capturable type, if one is set); the
 * receptacle then recovers for a minute, after which praying at a grave with it in the offhand
 * revives the pet there.
 */
public class ItemFamiliarReceptacle extends ItemGeneric {
    private static final String CAPTURABLE_TYPE_NBT_STRING = "capturable_type";
    private static final String DEAD_PET_NBT_COMPOUND = "dead_pet";
    /**
     * Used as the builder's max value and as the damage set on capture; the inventory update
     * lowers it by one every 20 ticks, so 60 lasts about a minute at 20 ticks per second.
     */
    private static final int RECOVERING_TIME = 60;

    public ItemFamiliarReceptacle() {
        super("familiar_receptacle", getBuilder().m_41499_(RECOVERING_TIME));
        withDefaultInfo();
    }

    public String getCapturableType(ItemStack stack) {
        // Without a tag the type is empty, and the capture check treats an empty type as no
        // restriction.
        return stack.m_41783_() == null ? "" : stack.m_41783_().m_128461_(CAPTURABLE_TYPE_NBT_STRING);
    }

    public void setCapturableType(ItemStack stack, String entityType) {
        stack.m_41784_().m_128359_(CAPTURABLE_TYPE_NBT_STRING, entityType);
    }

    public ItemStack setRandomFamiliar(ItemStack stack) {
        setCapturableType(stack, TameableType.getRandomTameableEntityTypeString());
        return stack;
    }

    public boolean containSoul(ItemStack stack) {
        // 10 is the NBT compound tag type, so the stack only counts as holding a soul when
        // dead_pet is stored as a compound.
        return stack.m_41783_() != null && stack.m_41783_().m_128425_(DEAD_PET_NBT_COMPOUND, 10);
    }

    /**
     * What is left of the recovery, in seconds; the soul can be revived once it reaches 0.
     */
    public int getDurability(ItemStack stack) {
        // Reads the "Damage" key directly from the stack's NBT, giving 0 when the key is absent,
        // so a stack that was never damaged counts as fully recovered.
        return NBTStackHelper.getInteger(stack, "Damage", 0);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        final String type = RegistryHelper.getRegistryString(target);
        final TameableType tameableType = TameableType.getType(target);
        // Passes when the stack already holds a soul, when the target's type is not tameable, when
        // the target is not tamed by this player, or when a capturable type is set and differs
        // from the target's registry name.
        if (containSoul(stack) || tameableType == null || !TameableType.isTamedBy(player, target) || !(getCapturableType(stack).isEmpty() || getCapturableType(stack).equals(type))) {
            return InteractionResult.PASS;
        }
        // The client only returns SUCCESS; the capture itself happens on the server.
        if (!player.m_9236_().m_5776_()) {
            // The entity is saved with its registry name under "id" so that revive can find its
            // type again; onCapture lets the tameable type adjust the tag before it is stored.
            final CompoundTag tag = target.m_20240_(new CompoundTag());
            tag.m_128359_("id", type);
            tameableType.onCapture(target, tag);
            stack.m_41784_().m_128365_(DEAD_PET_NBT_COMPOUND, tag);
            // Starts the recovery countdown at 60.
            stack.m_41721_(RECOVERING_TIME);
            target.m_146870_();
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Server only, and only while a soul is held and the countdown is above 0, once every 20
        // ticks; for example, 60 reaches 0 after 60 intervals.
        if (!level.m_5776_() && containSoul(stack) && getDurability(stack) > 0 && TimeHelper.atInterval(entity, 20)) {
            stack.m_41721_(getDurability(stack) - 1);
        }
    }

    /**
     * Brings the captured pet back beside the grave, tamed by the player; with simulate only tells
     * whether it could.
     */
    public boolean revive(ServerPlayer player, BlockPos gravePos, ItemStack stack, boolean simulate) {
        if (!containSoul(stack)) {
            return false;
        }
        // An unknown "id" or a failed entity creation leaves pet null, and revive then reports
        // false even in simulate mode.
        final Entity pet = EntityType.m_20632_(stack.m_41783_().m_128469_(DEAD_PET_NBT_COMPOUND).m_128461_("id")).map(type -> type.m_20615_(player.m_9236_())).orElse(null);
        if (pet == null) {
            return false;
        }
        // With simulate set, the method stops here, so a caller can check that the pet can be
        // rebuilt before spawning it.
        if (!simulate) {
            // The saved data is loaded before the position is set, because the loaded tag would
            // otherwise put the pet back at its old spot; a grave at (10, 64, -3) places it at
            // (10.5, 65.0, -2.5), centred on the block above.
            pet.m_20258_(stack.m_41783_().m_128469_(DEAD_PET_NBT_COMPOUND));
            pet.m_6034_(gravePos.m_123341_() + 0.5D, gravePos.m_123342_() + 1.0D, gravePos.m_123343_() + 0.5D);
            // The revived pet is tamed to the reviving player, whoever tamed it before.
            TameableType.setTamedBy(player, pet);
            player.m_9236_().m_7967_(pet);
        }
        return true;
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level level, List<Component> tooltip) {
        if (!getCapturableType(stack).isEmpty()) {
            tooltip.add(Component.m_237110_("tombstone.item.familiar_receptacle.capturable", getCapturableType(stack)).m_6270_(StyleType.TOOLTIP_ITEM));
        }
        if (containSoul(stack)) {
            tooltip.add(Component.m_237115_("tombstone.item.familiar_receptacle.filled").m_6270_(StyleType.TOOLTIP_ITEM));
        }
        super.addTooltipInfo(stack, level, tooltip);
    }
}
