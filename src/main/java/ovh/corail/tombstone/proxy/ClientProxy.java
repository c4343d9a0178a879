package ovh.corail.tombstone.proxy;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.item.CastingType;
import ovh.corail.tombstone.particle.ParticleGraveSmoke;
import ovh.corail.tombstone.particle.ParticleMagicCircle;
import ovh.corail.tombstone.particle.ParticleRounding;
import ovh.corail.tombstone.particle.ParticleSmokeColumn;

/**
 * The client side reaches its own world and player, and turns the visual requests of the packets,
 * effects and items into particles of the client particle engine.
 */
@OnlyIn(Dist.CLIENT)
public class ClientProxy implements IProxy {
    @Override
    public Optional<Level> getClientWorld() {
        return Optional.ofNullable(Minecraft.m_91087_().f_91073_);
    }

    @Override
    @Nullable
    public Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }

    @Override
    public PlayerPreference initPlayerPreference() {
        return PlayerPreference.fromClientConfig();
    }

    @Override
    public void producePray(LivingEntity target, int prayType, Predicate<LivingEntity> stop) {
        // the pray type picks the sprite circling the target, out-of-range ids are clamped
        if (target.m_9236_() instanceof ClientLevel level) {
            addParticle(new ParticleRounding(level, target, ParticleRounding.Type.byId(prayType), stop));
        }
    }

    @Override
    public void produceSmokeColumn(Level level, Vec3 pos) {
        if (level instanceof ClientLevel clientLevel) {
            addParticle(new ParticleSmokeColumn(clientLevel, pos.f_82479_, pos.f_82480_, pos.f_82481_));
        }
    }

    @Override
    public void produceParticleCasting(double radius, int color, LivingEntity caster, Predicate<LivingEntity> stop) {
        // the casters of servants send their own colour instead of a scroll type
        produceParticleCasting(new CastingType(radius, color), caster, stop);
    }

    @Override
    public void produceParticleCasting(CastingType castingType, LivingEntity caster, Predicate<LivingEntity> stop) {
        if (caster.m_9236_() instanceof ClientLevel level) {
            addParticle(new ParticleMagicCircle(level, castingType, caster, stop));
        }
    }

    @Override
    public void produceGraveSmoke(Level level, int count, double x, double y, double z, int color) {
        if (level instanceof ClientLevel clientLevel) {
            // each puff starts up to 0.3 block away and drifts slowly upward
            for (int i = 0; i < count; i++) {
                addParticle(new ParticleGraveSmoke(clientLevel, x + (Helper.RANDOM.nextDouble() - 0.5D) * 0.6D, y, z + (Helper.RANDOM.nextDouble() - 0.5D) * 0.6D, (Helper.RANDOM.nextDouble() - 0.5D) * 0.02D, 0.01D, (Helper.RANDOM.nextDouble() - 0.5D) * 0.02D, color));
            }
        }
    }

    @Override
    public void produceBoneShield(LivingEntity entity) {
        // one ring of bones for the 20 ticks until the effect asks again
        if (entity.m_9236_() instanceof ClientLevel level) {
            addParticle(new ParticleRounding(level, entity, ParticleRounding.Type.BONE));
        }
    }

    private static void addParticle(Particle particle) {
        Minecraft.m_91087_().f_91061_.m_107344_(particle);
    }
}
