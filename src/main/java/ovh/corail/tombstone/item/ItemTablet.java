/*
 * A tablet whose destination rule is picked at construction from one of the static resolvers
 * below. Casting resolves a Location, finds the server level of its dimension and teleports the
 * caster there. A resolver that returns Location.ORIGIN means there is no destination, and the
 * cast then fails with a message.
 */
package ovh.corail.tombstone.item;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.StyleType;

/**
 * A magic tablet that teleports its caster to a destination: home (the respawn point), recall
 * (the last death place), assistance (the online player whose name is engraved on it) or cupidity
 * (the nearest village).
 */
public class ItemTablet extends ItemGraveMagic {
    /**
     * Receives the caster and the tablet stack, and returns ORIGIN when there is nowhere to go.
     */
    private final BiFunction<ServerPlayer, ItemStack, Location> destination;

    public ItemTablet(String name, BiFunction<ServerPlayer, ItemStack, Location> destination) {
        super(name, () -> true);
        this.destination = destination;
        withDefaultInfo();
    }

    @Override
    protected boolean doEffects(ServerLevel level, ServerPlayer player, ItemStack stack, @Nullable LivingEntity target) {
        final Location location = destination.apply(player, stack);
        // ORIGIN is mapped to null so it shares the failure path with a dimension for which the
        // server returns no level.
        final ServerLevel targetLevel = location.isOrigin() ? null : player.m_20194_().m_129880_(location.dim);
        if (targetLevel == null) {
            LangKey.MESSAGE_NO_SPAWN.sendMessage(player, StyleType.COLOR_OFF);
            // Returns false so the caller knows no teleport took place.
            return false;
        }
        Helper.teleport(player, location, targetLevel);
        LangKey.MESSAGE_TELEPORT_SUCCESS.sendMessage(player, StyleType.MESSAGE_SPELL);
        return true;
    }

    /**
     * The stack parameter only matches the BiFunction shape. A null position gives ORIGIN, and any
     * other position is paired with the player's stored dimension.
     */
    public static Location getHome(ServerPlayer player, ItemStack stack) {
        final BlockPos pos = player.m_8961_();
        return pos == null ? Location.ORIGIN : new Location(pos, player.m_8963_());
    }

    /**
     * An empty Optional becomes ORIGIN.
     */
    public static Location getLastDeath(ServerPlayer player, ItemStack stack) {
        return player.m_219759_().map(Location::new).orElse(Location.ORIGIN);
    }

    public static Location getEngravedPlayer(ServerPlayer player, ItemStack stack) {
        final ServerPlayer other = player.m_20194_().m_6846_().m_11255_(EngravableHelper.getEngravedName(stack));
        // Both an offline name and the caster's own name give ORIGIN, so a tablet engraved with
        // the caster's name always fails.
        return other == null || other == player ? Location.ORIGIN : new Location(other);
    }

    public static Location getVillage(ServerPlayer player, ItemStack stack) {
        return Helper.findNearestVillage(player.m_284548_(), player.m_20183_());
    }
}
