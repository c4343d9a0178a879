/*
 * A neutral effect that holds an entity still while a player prays over it. Each tick it reads a
 * UUID stored under "prayer" in the entity's persistent data and looks up that player in the
 * level. While the player passes m_6117_() and m_21205_() is ankh_of_pray, the entity is pinned in
 * place with its attack reset and a small upward motion. If any check fails, the "prayer" and
 * "pray_type" keys are removed and the effect removes itself.
 */
package ovh.corail.tombstone.effect;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModSounds;

public final class PrayerEffect extends MobEffect {
    public PrayerEffect() {
        super(MobEffectCategory.NEUTRAL, -16250345);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        boolean valid = false;
        Optional<UUID> prayerUUID = NBTStackHelper.getUUID(entity.getPersistentData(), "prayer");
        if (prayerUUID.isPresent()) {
            Player player = entity.m_9236_().m_46003_(prayerUUID.get());
            if (player != null && player.m_6117_() && player.m_21205_().m_150930_(ModItems.ankh_of_pray)) {
                // Setting the position from f_19790_, f_19791_ and f_19792_ on every tick keeps
                // the entity where those fields point.
                entity.m_6034_(entity.f_19790_, entity.f_19791_, entity.f_19792_);
                entity.m_6853_(false);
                EntityHelper.resetAttackAction(entity);
                entity.m_20095_();
                // This replaces any other motion with a slight upward 0.005.
                entity.m_20334_(0.0D, 0.005D, 0.0D);
                // The sound is paced by the entity's own tick counter f_19797_, once per 40 ticks,
                // on the server only.
                if (!entity.m_9236_().m_5776_() && entity.f_19797_ % 40 == 0) {
                    ModSounds.playSoundAllAround(ModSounds.MAGIC_USE01, SoundSource.PLAYERS, entity.m_9236_(), entity.m_20183_(), 0.5F, 0.5F + Helper.RANDOM.nextFloat() * 0.5F);
                }
                valid = true;
            }
        }
        // A missing UUID, an absent player or a failed item check all end here.
        if (!valid) {
            entity.getPersistentData().m_128473_("prayer");
            entity.getPersistentData().m_128473_("pray_type");
            entity.m_21195_(this);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
