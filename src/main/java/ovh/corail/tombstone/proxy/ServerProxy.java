/*
 * The server-side proxy, with no client state and no particles to draw.
 */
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
 * The dedicated server has no client world, no client player and draws nothing; its player
 * preferences are those of the client config's defaults.
 */
public class ServerProxy implements IProxy {
    @Override
    public Optional<Level> getClientWorld() {
        // Callers must handle the empty result, because no client world exists on this side.
        return Optional.empty();
    }

    @Override
    @Nullable
    public Player getClientPlayer() {
        // Always null here, so callers must check before using the player.
        return null;
    }

    @Override
    public PlayerPreference initPlayerPreference() {
        // Built the same way as on the client proxy.
        return PlayerPreference.fromClientConfig();
    }

    /**
     * This method and the other produce methods below are left empty, because the dedicated server
     * has no particle engine to feed.
     */
    @Override
    public void producePray(LivingEntity target, int prayType, Predicate<LivingEntity> stop) {
    }

    @Override
    public void produceSmokeColumn(Level level, Vec3 pos) {
    }

    @Override
    public void produceParticleCasting(double radius, int color, LivingEntity caster, Predicate<LivingEntity> stop) {
    }

    @Override
    public void produceParticleCasting(CastingType castingType, LivingEntity caster, Predicate<LivingEntity> stop) {
    }

    @Override
    public void produceGraveSmoke(Level level, int count, double x, double y, double z, int color) {
    }

    @Override
    public void produceBoneShield(LivingEntity entity) {
    }
}
