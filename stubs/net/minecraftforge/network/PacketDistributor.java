// Stand-in for Forge's PacketDistributor: picks the players a server packet goes to.
package net.minecraftforge.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity -> trackers(entity, false));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> trackers(entity, true));
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this.targets.apply(input.get()));
    }

    /**
     * Filters the server's whole player list rather than asking the entity tracker as Forge does,
     * so no tracking range applies.
     */
    private static List<ServerPlayer> trackers(Entity entity, boolean self) {
        MinecraftServer server = entity.m_20194_();
        return server == null ? List.of() : server.m_6846_().m_11314_().stream().filter(p -> p.m_9236_() == entity.m_9236_() && (self || p != entity)).toList();
    }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
