/*
 * Carries out prayers that a server player aims at a living entity or at a grave. Each entity
 * prayer checks the target, and all but exorcism also check the player's alignment value. On
 * success a prayer changes the target, resets the player's NEXT_PRAY cooldown, damages the
 * main-hand item, sends a message, fires its ModTriggers trigger and returns true; if a check
 * fails, none of these steps run and it returns false. Some prayers also grant points through the
 * player's TB capability. The grave prayer either tries to revive a familiar from an off-hand
 * receptacle, or rewards the player and may add or clear effects and summon a tamed familiar.
 */
package ovh.corail.tombstone.helper;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;

import ovh.corail.tombstone.api.cooldown.CooldownType;
import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.capability.ServantEntityImpl;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModTriggers;

public class PrayerHelper {

    /**
     * Only a zombie villager qualifies, whatever the alignment is; if m_21406_ returns null, the
     * Optional is empty and the method returns false.
     */
    public static boolean exorcism(ServerPlayer player, LivingEntity targetedEntity, int alignment) {
        if (targetedEntity instanceof ZombieVillager zombieVillager) {
            return Optional.ofNullable(zombieVillager.m_21406_(EntityType.f_20492_, false)).map(villager -> {
                villager.m_34375_(zombieVillager.m_7141_());
                // Each null check keeps the new villager's own value when the zombie villager's
                // field is unset.
                if (zombieVillager.f_34361_ != null) {
                    villager.m_35455_(zombieVillager.f_34361_);
                }
                if (zombieVillager.f_34362_ != null) {
                    villager.m_35476_(new MerchantOffers(zombieVillager.f_34362_));
                }
                villager.m_35546_(zombieVillager.m_149889_());
                villager.m_6518_(player.m_284548_(), player.m_9236_().m_6436_(villager.m_20183_()), MobSpawnType.CONVERSION, null, null);
                CooldownHandler.INSTANCE.resetCooldown(player, CooldownType.NEXT_PRAY);
                // The reward passes pointsExorcismZombieVillager as it is; zombify passes the same
                // config value negated.
                player.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> cap.reward(player, 3, ConfigTombstone.alignment.pointsExorcismZombieVillager.get()));
                // Exorcism, zombify and protection apply 3 damage to the main-hand item; undead
                // and empathy apply 5.
                Helper.damageItem(player.m_21205_(), 3, player, InteractionHand.MAIN_HAND);
                LangKey.MESSAGE_EXORCISM.sendSpecialMessage(player);
                ModTriggers.EXORCISM.trigger(player);
                return true;
            }).orElse(false);
        } else {
            return false;
        }
    }

    /**
     * Accepts only a PathfinderMob that EntityHelper treats as undead, that is neither a grave
     * guardian nor a boss, and whose type size has f_20377_ at most 0.8 and f_20378_ at most 2.4.
     * For example, an f_20377_ of 0.9 rejects it. Any other entity returns false.
     */
    public static boolean isValidUndead(Entity entity) {
        if (entity instanceof PathfinderMob target) {
            var size = target.m_6095_().m_20680_();
            return EntityHelper.isUndead(target) && entity.m_6095_() != ModEntities.grave_guardian && !EntityHelper.isBoss(target) && size.f_20377_ <= 0.8F && size.f_20378_ <= 2.4F;
        }
        return false;
    }

    // turn a valid undead into a servant of the player
    public static boolean undead(ServerPlayer player, LivingEntity targetedEntity, int alignment) {
        // Needs an alignment of -2 or lower, a target that passes isValidUndead, and a difficulty
        // other than PEACEFUL; a target without the servant capability also returns false.
        if (alignment < -1 && isValidUndead(targetedEntity) && player.m_9236_().m_46791_() != Difficulty.PEACEFUL) {
            // The filter passes an unowned servant or one owned by someone else, so praying on an
            // undead the player already owns returns false.
            return targetedEntity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY)
              .filter(cap -> cap.getOwnerId().map(uuid -> !player.m_36316_().getId().equals(uuid)).orElse(true))
              .map(cap -> {
                  cap.setOwnerId(player.m_36316_().getId());
                  // nextInt(100) yields 0 to 99, so the chance is level*10+1 percent: level 0
                  // passes only on a roll of 0 (1%), level 3 passes on 0 to 30 (31%), and level 10
                  // or more always passes.
                  if (Helper.RANDOM.nextInt(100) <= EntityHelper.getPerkLevelWithBonus(player, ModPerks.necromancer) * 10) {
                      cap.setSpellCaster(ServantEntityImpl.CasterType.getRandomId());
                  }
                  // The cast holds because isValidUndead only accepts a PathfinderMob.
                  cap.setAI((PathfinderMob) targetedEntity);
                  CooldownHandler.INSTANCE.resetCooldown(player, CooldownType.NEXT_PRAY);
                  Helper.damageItem(player.m_21205_(), 5, player, InteractionHand.MAIN_HAND);
                  LangKey.MESSAGE_PRAYER_OF_UNDEAD.sendSpecialMessage(player);
                  ModTriggers.PRAYER_OF_UNDEAD.trigger(player);
                  return true;
              }).orElse(false);
        } else {
            return false;
        }
    }

    public static boolean zombify(ServerPlayer player, LivingEntity targetedEntity, int alignment) {
        // Needs a negative alignment, a villager target and a difficulty other than PEACEFUL;
        // m_21406_ returning null gives false.
        if (alignment < 0 && targetedEntity instanceof Villager villager && player.m_9236_().m_46791_() != Difficulty.PEACEFUL) {
            return Optional.ofNullable(villager.m_21406_(EntityType.f_20530_, false)).map(zombieVillager -> {
                zombieVillager.m_6518_(player.m_284548_(), player.m_9236_().m_6436_(zombieVillager.m_20183_()), MobSpawnType.CONVERSION, null, null);
                zombieVillager.m_34375_(villager.m_7141_());
                zombieVillager.m_34391_(villager.m_35517_().m_262795_(NbtOps.f_128958_));
                zombieVillager.m_34411_(villager.m_6616_().m_45388_());
                zombieVillager.m_34373_(villager.m_7809_());
                // Uses the same owner assignment and spell-caster roll as the undead prayer, but
                // with no owner filter; if the capability is missing this block is skipped and the
                // prayer still succeeds.
                zombieVillager.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).ifPresent(cap -> {
                    cap.setOwnerId(player.m_36316_().getId());
                    if (Helper.RANDOM.nextInt(100) <= EntityHelper.getPerkLevelWithBonus(player, ModPerks.necromancer) * 10) {
                        cap.setSpellCaster(ServantEntityImpl.CasterType.getRandomId());
                    }
                    cap.setAI(zombieVillager);
                });
                CooldownHandler.INSTANCE.resetCooldown(player, CooldownType.NEXT_PRAY);
                // Negating the config value gives the opposite reward to exorcism: a config value
                // of 5 is passed as -5.
                player.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> cap.reward(player, 3, -ConfigTombstone.alignment.pointsExorcismZombieVillager.get()));
                Helper.damageItem(player.m_21205_(), 3, player, InteractionHand.MAIN_HAND);
                LangKey.MESSAGE_ZOMBIFY.sendSpecialMessage(player);
                ModTriggers.ZOMBIFY.trigger(player);
                return true;
            }).orElse(false);
        } else {
            return false;
        }
    }

    /**
     * Needs an alignment of 2 or more and a target for which TameableType.getType returns a type;
     * a null type returns false.
     */
    public static boolean empathy(ServerPlayer player, LivingEntity targetedEntity, int alignment) {
        if (alignment > 1) {
            TameableType tameableType = TameableType.getType(targetedEntity);
            if (tameableType != null) {
                TameableType.setTamedBy(player, targetedEntity);
                CooldownHandler.INSTANCE.resetCooldown(player, CooldownType.NEXT_PRAY);
                Helper.damageItem(player.m_21205_(), 5, player, InteractionHand.MAIN_HAND);
                LangKey.MESSAGE_PRAY_OF_EMPATHY.sendSpecialMessage(player);
                // The byte 7 is sent through m_7605_ only for the TAMEABLE kind.
                if (tameableType == TameableType.TAMEABLE) {
                    player.m_9236_().m_7605_(targetedEntity, (byte) 7);
                }
                ModTriggers.PRAYER_OF_EMPATHY.trigger(player);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Needs a positive alignment and a target with the protected-entity capability that is not
     * already active; praying on an active one, or on a target without the capability, returns
     * false.
     */
    public static boolean protection(ServerPlayer player, LivingEntity targetedEntity, int alignment) {
        if (alignment > 0) {
            return targetedEntity.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).map(cap -> {
                if (!cap.isActive()) {
                    cap.apply(targetedEntity, true);
                    CooldownHandler.INSTANCE.resetCooldown(player, CooldownType.NEXT_PRAY);
                    player.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(playerCap -> playerCap.reward(player, 3, ConfigTombstone.alignment.pointsPrayOfProtection.get()));
                    Helper.damageItem(player.m_21205_(), 3, player, InteractionHand.MAIN_HAND);
                    LangKey.MESSAGE_PRAY_OF_PROTECTION_SUCCESS.sendSpecialMessage(player, targetedEntity.m_7755_());
                    ModTriggers.PRAY_OF_PROTECTION.trigger(player);
                    return true;
                } else {
                    return false;
                }
            }).orElse(false);
        } else {
            return false;
        }
    }

    // pray on a grave
    public static void onGrave(ServerPlayer player, BlockPos position) {
        // When no grave is found around the position, only MESSAGE_CANT_PRAY is sent; a player
        // without the TB capability gets nothing.
        BlockPos gravePos = Helper.findGraveAround(player.m_9236_(), position);
        if (gravePos != null) {
            player.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> {
                // receptacle mechanic
                ItemStack offhandStack = player.m_21206_();
                // A familiar receptacle in the off hand replaces the normal grave prayer. In this
                // branch NEXT_PRAY is reset only on a successful revive, so an empty receptacle, a
                // receptacle with durability left or a failed revive leaves the cooldown
                // untouched.
                if (offhandStack.m_150930_(ModItems.familiar_receptacle)) {
                    if (ModItems.familiar_receptacle.containSoul(offhandStack)) {
                        // revive the pet
                        if (ModItems.familiar_receptacle.getDurability(offhandStack) > 0) {
                            // Any durability above 0 blocks the revive and sends the recovering
                            // message.
                            LangKey.MESSAGE_RECOVERING_RECEPTACLE.sendMessage(player, StyleType.COLOR_OFF);
                        } else {
                            if (ModItems.familiar_receptacle.revive(player, gravePos, offhandStack, false)) {
                                CooldownHandler.INSTANCE.resetCooldown(player, CooldownType.NEXT_PRAY);
                                cap.reward(player, 5, 0);
                                Helper.damageItem(player.m_21205_(), 1, player, InteractionHand.MAIN_HAND);
                                ModTriggers.REVIVE_FAMILIAR.trigger(player);
                                LangKey.MESSAGE_REVIVE_FAMILIAR.sendMessage(player, LangKey.MESSAGE_YOUR_FAMILIAR.getText());
                                offhandStack.m_41774_(1);
                            } else {
                                // On a failed revive, m_41749_ is called on the stack with
                                // "dead_pet" and the player is told the familiar can't be revived.
                                offhandStack.m_41749_("dead_pet");
                                LangKey.MESSAGE_CANT_REVIVE_FAMILIAR.sendMessage(player, StyleType.COLOR_OFF, LangKey.MESSAGE_YOUR_FAMILIAR.getText());
                            }
                        }
                    } else  {
                        LangKey.MESSAGE_EMPTY_RECEPTACLE.sendMessage(player, StyleType.COLOR_OFF);
                    }
                } else {
                    // The plain grave prayer gives reward 1 and damage 1, then handles the bad
                    // omen effect and two independent random rolls.
                    CooldownHandler.INSTANCE.resetCooldown(player, CooldownType.NEXT_PRAY);
                    cap.reward(player, 1, 0);
                    Helper.damageItem(player.m_21205_(), 1, player, InteractionHand.MAIN_HAND);
                    ModTriggers.PRAY_ON_GRAVE.trigger(player);
                    // On other days the effect is cleared instead, and a message is sent only when
                    // clearEffect reports that it removed one.
                    if (TimeHelper.isAprilFoolsDay()) {
                        // give bad omen
                        EffectHelper.addEffect(player, MobEffects.f_19594_, TimeHelper.tickFromDay(1));
                    } else if (EffectHelper.clearEffect(player, MobEffects.f_19594_)) {
                        LangKey.MESSAGE_DISPEL_BAD_OMEN.sendMessage(player, StyleType.MESSAGE_SPELL);
                    }
                    // chance to summon a random tameable entity as a familiar
                    int totalPerkPoints = cap.getTotalPerkPoints();
                    // Integer division makes the chance totalPerkPoints/5+1 percent: 25 points
                    // gives 5, so rolls 0 to 5 pass (6%), and 0 points still passes on a roll of 0
                    // (1%). April Fools' Day fixes the bound at 30, which is 31%.
                    if (Helper.RANDOM.nextInt(100) <= (TimeHelper.isAprilFoolsDay() ? 30 : totalPerkPoints / 5)) {
                        // An unknown type string gives an empty Optional and nothing is summoned;
                        // a null entity from m_20615_ is skipped too.
                        EntityType.m_20632_(TameableType.getRandomTameableEntityTypeString()).ifPresent(type -> {
                            Entity pet = type.m_20615_(player.m_9236_());
                            if (pet != null) {
                                // The pet is placed one block above the grave, with x and z each
                                // shifted by a random amount in [-0.5, 0.5).
                                pet.m_6034_(
                                        gravePos.m_123341_() + Helper.RANDOM.nextFloat() - 0.5D,
                                        gravePos.m_123342_() + 1.0D,
                                        gravePos.m_123343_() + Helper.RANDOM.nextFloat() - 0.5D
                                );
                                // Only Mob instances get the MOB_SUMMONED finalization; other
                                // entities are tamed and added as they are.
                                if (pet instanceof Mob) {
                                    ((Mob) pet).m_6518_(player.m_284548_(), player.m_9236_().m_6436_(pet.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                                }
                                TameableType.setTamedBy(player, pet);
                                player.m_9236_().m_7967_(pet);
                                LangKey.MESSAGE_SUMMON_FAMILIAR.sendMessage(player);
                            }
                        });
                    }
                    // Around Halloween the effect always applies. Otherwise a roll passes at or
                    // below chancePrayReward plus totalPerkPoints: a config of 10 and 20 points
                    // lets rolls 0 to 30 pass (31%). The duration argument is cooldownToPray times
                    // 5000.
                    if (TimeHelper.isDateAroundHalloween() || (Helper.RANDOM.nextInt(100) <= ConfigTombstone.decorative_grave.chancePrayReward.get() + totalPerkPoints)) {
                        EffectHelper.addRandomEffect(player, SharedConfigTombstone.decorative_grave.cooldownToPray.get() * 5000, true, false, false);
                    }
                }
            });
        } else {
            LangKey.MESSAGE_CANT_PRAY.sendMessage(player, StyleType.COLOR_OFF);
        }
    }
}
