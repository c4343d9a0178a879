/*
 * Holds the mod's single network channel and the helpers that send messages through it. Messages
 * run from the server to the client, except the player preference message, which runs from the
 * client to the server. Each helper picks a different set of receivers.
 */
package ovh.corail.tombstone.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's packet channel. The static initializer registers every message, so it must run
 * before the first packet is sent (Registration forces it during the items event).
 */
public final class PacketHandler {
    /**
     * The other side must report exactly this string, because both acceptance checks are
     * PROTOCOL_VERSION::equals, so any change makes older clients and servers incompatible.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static final SimpleChannel HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("tombstone", "tombstone_channel"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    static {
        // The index is the message's id on the wire, so both sides must register in this order.
        int id = 0;
        // Shared by the eight messages that only travel from the server to the client.
        final Optional<NetworkDirection> toClient = Optional.of(NetworkDirection.PLAY_TO_CLIENT);
        // Ids run from 0 for this message up to 7 for CMessageSpellCasting. Inserting a message in
        // the middle shifts every later id.
        HANDLER.registerMessage(id++, CMessageConfig.class, CMessageConfig::toBytes, CMessageConfig::fromBytes, CMessageConfig.Handler::handle, toClient);
        HANDLER.registerMessage(id++, CMessageEffect.class, CMessageEffect::toBytes, CMessageEffect::fromBytes, CMessageEffect.Handler::handle, toClient);
        HANDLER.registerMessage(id++, CMessageLogin.class, CMessageLogin::toBytes, CMessageLogin::fromBytes, CMessageLogin.Handler::handle, toClient);
        HANDLER.registerMessage(id++, CMessagePrayer.class, CMessagePrayer::toBytes, CMessagePrayer::fromBytes, CMessagePrayer.Handler::handle, toClient);
        HANDLER.registerMessage(id++, CMessageProtection.class, CMessageProtection::toBytes, CMessageProtection::fromBytes, CMessageProtection.Handler::handle, toClient);
        HANDLER.registerMessage(id++, CMessageServant.class, CMessageServant::toBytes, CMessageServant::fromBytes, CMessageServant.Handler::handle, toClient);
        HANDLER.registerMessage(id++, CMessageSmokeColumn.class, CMessageSmokeColumn::toBytes, CMessageSmokeColumn::fromBytes, CMessageSmokeColumn.Handler::handle, toClient);
        HANDLER.registerMessage(id++, CMessageSpellCasting.class, CMessageSpellCasting::toBytes, CMessageSpellCasting::fromBytes, CMessageSpellCasting.Handler::handle, toClient);
        // The last registration reuses id without incrementing it, so SMessagePlayerPreference
        // gets id 8. A message added after it must increment first.
        HANDLER.registerMessage(id, SMessagePlayerPreference.class, SMessagePlayerPreference::toBytes, SMessagePlayerPreference::fromBytes, SMessagePlayerPreference.Handler::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    /**
     * Static helpers only, so no instances.
     */
    private PacketHandler() {
    }

    /**
     * Players tracking the entity receive the message, the entity itself does not.
     */
    public static <M> void sendToAllTrackingPlayers(M message, Entity entity) {
        HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), message);
    }

    public static <M> void sendToAllTrackingPlayersAndSelf(M message, ServerPlayer player) {
        // Unlike sendToAllTrackingPlayers, the player also gets the message.
        HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), message);
    }

    public static <M> void sendToPlayer(M message, ServerPlayer player) {
        // Only this player's connection receives the message.
        HANDLER.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void sendToServer(Object message) {
        // Client-side call, since the channel sends it over the client's own connection.
        HANDLER.sendToServer(message);
    }
}
