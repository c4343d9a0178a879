package ovh.corail.tombstone.proxy;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.item.CastingType;

import java.util.Optional;
import java.util.function.Predicate;

/**
 * What differs between the two sides: the client side reaches its own world and player and
 * draws particles, the dedicated server has none of them.
 */
public interface IProxy {
    Optional<Level> getClientWorld();

    @Nullable
    Player getClientPlayer();

    PlayerPreference initPlayerPreference();

    void producePray(LivingEntity target, int prayType, Predicate<LivingEntity> stop);

    void produceSmokeColumn(Level level, Vec3 pos);

    void produceParticleCasting(double radius, int color, LivingEntity caster, Predicate<LivingEntity> stop);

    void produceParticleCasting(CastingType castingType, LivingEntity caster, Predicate<LivingEntity> stop);

    void produceGraveSmoke(Level level, int count, double x, double y, double z, int color);

    void produceBoneShield(LivingEntity entity);
}
