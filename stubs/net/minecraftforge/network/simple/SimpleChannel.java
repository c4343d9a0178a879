// Stand-in for Forge's SimpleChannel: encodes each message, decodes it and runs its handler on the other side in this process.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Messages never leave the process: each send encodes, decodes and runs the receiving handler at
 * once on the caller's thread, whereas Forge writes the packet to the connection and the other
 * side handles it later.
 */
public class SimpleChannel {
    private static ServerPlayer clientPlayer;
    private final List<Message<?>> messages = new ArrayList<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        this.messages.add(new Message<>(index, type, encoder, decoder, handler, direction));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        target.players().forEach(player -> deliver(message, NetworkDirection.PLAY_TO_CLIENT, player));
    }

    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, clientPlayer != null ? clientPlayer : localServerPlayer());
    }

    private static ServerPlayer localServerPlayer() {
        Player local = Minecraft.m_91087_().f_91074_;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return local == null || server == null ? null : server.m_6846_().m_11314_().stream().filter(p -> p.m_20148_().equals(local.m_20148_())).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer player) {
        Message<M> out = (Message<M>) this.messages.stream().filter(m -> m.type == message.getClass()).findFirst().orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass()));
        if (out.direction.isPresent() && out.direction.get() != direction) {
            throw new IllegalStateException("Message " + out.type.getSimpleName() + " sent in the wrong direction " + direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index);
        out.encoder.accept(message, buf);
        int index = buf.readByte();
        Message<Object> in = (Message<Object>) this.messages.stream().filter(m -> m.index == index).findFirst().orElseThrow();
        NetworkEvent.Context context = new NetworkEvent.Context(direction, direction == NetworkDirection.PLAY_TO_SERVER ? player : null);
        ServerPlayer previous = clientPlayer;
        if (direction == NetworkDirection.PLAY_TO_CLIENT) {
            clientPlayer = player;
        }
        try {
            // The handler runs inside the send call, so a handler that sends again re-enters
            // deliver before this one returns; clientPlayer is put back afterwards.
            in.handler.accept(in.decoder.apply(buf), () -> context);
        } finally {
            clientPlayer = previous;
        }
        if (!context.getPacketHandled()) {
            System.err.println("Packet " + in.type.getSimpleName() + " was not handled");
        }
    }

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }
}
