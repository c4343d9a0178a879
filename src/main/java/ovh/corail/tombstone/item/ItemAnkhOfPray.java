/*
 * Runs a prayer as a held use of the item. Using it on an entity records that entity in TARGET; on
 * the server it also marks the entity with the player's id, applies the prayer effect and tells
 * tracking clients. Using it in the air starts the same hold with no target. m_5922_ takes the
 * stored target and resolves the prayer on that entity or at the player's position, while m_5551_
 * only drops the stored target. canPray gates both ways of starting.
 */
package ovh.corail.tombstone.item;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.ITBCapability;
import ovh.corail.tombstone.api.cooldown.CooldownType;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.PrayerHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.network.CMessagePrayer;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModEffects;

/**
 * Prayers are said by holding use with the ankh: on a living entity (the first of exorcism,
 * prayer of undead, zombify, empathy and protection that the alignment allows and the target
 * fits), otherwise at a grave near the player. The prayed-over entity hovers under the prayer
 * effect while the player keeps praying. Nothing starts while the prayer cooldown runs.
 */
public class ItemAnkhOfPray extends ItemGeneric {
    /**
     * Used alike as the prayer effect length, the duration sent in CMessagePrayer and the value
     * m_8105_ returns.
     */
    private static final int PRAY_DURATION = 60;
    private static final int PRAY_TYPE_ANKH = 3;
    /**
     * Pending targets, keyed by the player's profile id. An entry lives from m_6880_ until m_5922_
     * or m_5551_ removes it, and a later m_6880_ replaces it.
     */
    private static final Map<UUID, LivingEntity> TARGET = new ConcurrentHashMap<>();

    public ItemAnkhOfPray() {
        super("ankh_of_pray", getBuilder().m_41499_(100));
        withDefaultInfo();
    }

    private boolean canPray(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The cooldown is looked up only on the server; a client player goes straight to the
            // validity check. The message divides the ticks by 20, as TimeHelper.tickFromSecond
            // does, so 100 gives 5 seconds.
            final int cooldown = CooldownHandler.INSTANCE.getCooldown(serverPlayer, CooldownType.NEXT_PRAY);
            if (cooldown > 0) {
                LangKey.sendSystemMessage(serverPlayer, Component.m_237110_("tombstone.message.prayer_in_cooldown", cooldown / 20), StyleType.COLOR_OFF);
                return false;
            }
        }
        return EntityHelper.isValidPlayer(player);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Returns PASS for the player itself or for a target failing m_6084_, so the interaction
        // is not consumed and nothing is stored.
        if (target == player || !target.m_6084_()) {
            return InteractionResult.PASS;
        }
        if (!canPray(player)) {
            return InteractionResult.FAIL;
        }
        final UUID uuid = player.m_36316_().getId();
        // Stored before the side check, so the target is recorded on both sides.
        TARGET.put(uuid, target);
        player.m_6672_(hand);
        if (player instanceof ServerPlayer serverPlayer) {
            // Set before the effect is added, so the target already carries the praying player's
            // id and type when the effect and the packet go out.
            target.getPersistentData().m_128362_("prayer", uuid);
            target.getPersistentData().m_128405_("pray_type", PRAY_TYPE_ANKH);
            EffectHelper.addEffect(target, ModEffects.prayer, PRAY_DURATION);
            PacketHandler.sendToAllTrackingPlayersAndSelf(new CMessagePrayer(target.m_19879_(), uuid, PRAY_TYPE_ANKH, PRAY_DURATION), serverPlayer);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        if (!canPray(player)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, @Nullable Level level, LivingEntity entity) {
        // Removed in every case, so a target never carries over into a later use that has none.
        final LivingEntity target = entity instanceof Player player ? TARGET.remove(player.m_36316_().getId()) : null;
        if (entity instanceof ServerPlayer player && EntityHelper.isValidPlayer(player)) {
            if (target == null) {
                // When no target was stored, the prayer goes to onGrave at the player's own block
                // position.
                PrayerHelper.onGrave(player, player.m_20183_());
            } else if (target.m_6084_()) {
                // An alignment of 0 is used when the player lacks the capability.
                final int alignment = player.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(ITBCapability::getAlignmentLevel).orElse(0);
                // The order matters: || stops at the first prayer that returns true, so exorcism
                // takes precedence over the later ones. The can't-pray message is sent only when
                // all five return false.
                if (!(PrayerHelper.exorcism(player, target, alignment) || PrayerHelper.undead(player, target, alignment) || PrayerHelper.zombify(player, target, alignment)
                    || PrayerHelper.empathy(player, target, alignment) || PrayerHelper.protection(player, target, alignment))) {
                    LangKey.MESSAGE_CANT_PRAY.sendMessage(player, StyleType.COLOR_OFF);
                }
            }
        }
        return stack;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            TARGET.remove(player.m_36316_().getId());
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return PRAY_DURATION;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }
}
