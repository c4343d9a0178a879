/*
 * Static checks and shortcuts on entities and players: real players versus fake ones, per-item
 * cooldowns of a player, mob and spell targets, owners stored in the servant and friendly-animal
 * capabilities, the persistent player tag and perk levels. The capability readers return an empty
 * Optional when the capability is absent, and getPerkLevelWithBonus returns 0. isEnemy builds on
 * isServant, so an owned monster is not counted as an enemy.
 */
package ovh.corail.tombstone.helper;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.util.FakePlayer;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.IServantEntity;
import ovh.corail.tombstone.api.capability.ISpellCaster;
import ovh.corail.tombstone.api.capability.Perk;
import ovh.corail.tombstone.capability.FriendlyAnimalProvider;
import ovh.corail.tombstone.capability.IFriendlyAnimal;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.capability.TBCapabilityProvider;

public final class EntityHelper {

    // a real player, not a fake one used by machines
    public static boolean isValidPlayer(@Nullable Entity entity) {
        // A FakePlayer is itself a Player, so the first test alone would accept it; the second
        // test rejects it.
        return entity instanceof Player && !(entity instanceof FakePlayer);
    }

    public static boolean isValidServerPlayer(@Nullable Entity entity) {
        // isValidPlayer still runs, so a fake player that is also a ServerPlayer is rejected here
        // too.
        return entity instanceof ServerPlayer && isValidPlayer(entity);
    }

    public static boolean hasGlobalItemCooldown(Player player, Item item) {
        return player.m_36335_().m_41519_(item);
    }

    public static boolean noGlobalItemCooldown(Player player, Item item) {
        return !hasGlobalItemCooldown(player, item);
    }

    public static boolean noGlobalItemCooldown(Player player, ItemStack stack) {
        return noGlobalItemCooldown(player, stack.m_41720_());
    }

    public static void setGlobalItemCooldown(Player player, Item item, int ticks) {
        player.m_36335_().m_41524_(item, ticks);
    }

    public static void setGlobalItemCooldown(Player player, ItemStack stack, int ticks) {
        setGlobalItemCooldown(player, stack.m_41720_(), ticks);
    }

    // the mob has a living target
    public static boolean targetAnEnemy(Mob mob) {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    public static boolean isEnemy(Entity entity) {
        // An Enemy that has a servant owner id counts as an ally, not an enemy.
        return entity instanceof Enemy && !isServant(entity);
    }

    public static void setSpecialTargetForSpell(Mob caster, LivingEntity target) {
        caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(cap -> cap.setSpecialTarget(target));
    }

    // the stored spell target while it is a living entity still alive
    public static Optional<LivingEntity> getSpecialTargetForSpell(Mob caster) {
        // The result is empty when the capability is absent, no target is stored, the target is
        // not a LivingEntity, or it is no longer alive. The filter checks the type before the cast
        // in map, so the cast cannot fail.
        return caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).resolve().flatMap(ISpellCaster::getSpecialTarget).filter(e -> e instanceof LivingEntity living && living.m_6084_()).map(LivingEntity.class::cast);
    }

    public static Optional<UUID> getServantOwnerId(Entity entity) {
        return entity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).resolve().flatMap(IServantEntity::getOwnerId);
    }

    // the owner when it is in the level of the servant
    public static Optional<Player> getServantOwner(Mob servant) {
        // When the player lookup returns null, map turns it into an empty Optional, so a missing
        // owner and an absent owner look the same to callers.
        return getServantOwnerId(servant).map(id -> servant.m_9236_().m_46003_(id));
    }

    public static boolean isServant(Entity entity) {
        return getServantOwnerId(entity).isPresent();
    }

    public static Optional<UUID> getFriendlyOwnerId(Entity entity) {
        return entity.getCapability(FriendlyAnimalProvider.FRIENDLY_ANIMAL_CAPABILITY).resolve().flatMap(IFriendlyAnimal::getOwnerId);
    }

    // forgets the current target and the last attacker
    public static void resetAttackAction(LivingEntity entity) {
        entity.m_6703_(null);
        if (entity instanceof Mob mob) {
            mob.m_6710_(null);
        }
    }

    // the part of the persistent data kept through death
    public static CompoundTag getPersistentTag(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        // The sub-tag is created when the key is absent or holds a tag that is not of type 10, the
        // NBT compound type. Later reads then always find a compound.
        if (!persistentData.m_128425_(Player.PERSISTED_NBT_TAG, 10)) {
            persistentData.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        return persistentData.m_128469_(Player.PERSISTED_NBT_TAG);
    }

    public static int getPerkLevelWithBonus(@Nullable Player player, Perk perk) {
        // Returns 0 both for a null player and for a player without the capability.
        return player == null ? 0 : player.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(cap -> cap.getPerkLevelWithBonus(player, perk)).orElse(0);
    }

    public static boolean isUndead(LivingEntity entity) {
        return entity.m_6336_() == MobType.f_21641_;
    }

    public static boolean isBoss(LivingEntity entity) {
        return entity.m_6095_().m_204039_(Tags.EntityTypes.BOSSES);
    }
}
