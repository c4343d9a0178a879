package ovh.corail.tombstone;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The mod booted once through the loader stand-in, on one server level with one player. */
public final class Game {
    public static final MinecraftServer SERVER;
    public static final ServerPlayer PLAYER;

    static {
        try {
            SERVER = FMLLoader.startServer(Files.createTempDirectory("world"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PLAYER = SERVER.m_6846_().m_11314_().get(0);
    }

    private Game() {
    }

    /** A new player on the overworld, connected to the server, so that a test does not share another's state. */
    public static ServerPlayer newPlayer(String name) {
        ServerPlayer player = new ServerPlayer(SERVER, SERVER.m_129783_(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        SERVER.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** Kills the player as the game does; returns the player respawned in his place. */
    public static ServerPlayer kill(ServerPlayer player) {
        player.m_6469_(player.m_269291_().m_269425_(), 100F);
        return SERVER.m_6846_().m_11255_(player.m_36316_().getName());
    }

    /** Runs the server's tick until the condition holds, at most the given number of times; tells whether it holds. */
    public static boolean until(java.util.function.BooleanSupplier done, int times) {
        for (int i = 0; i < times && !done.getAsBoolean(); i++) {
            tick(1);
        }
        return done.getAsBoolean();
    }

    /** Runs the server's tick the given number of times. */
    public static void tick(int times) {
        for (int i = 0; i < times; i++) {
            FMLLoader.tickServer(SERVER);
        }
    }

    /** Runs a command line as the server console (operator) and returns what it printed, then its result. */
    public static List<String> console(String line) {
        List<String> out = new ArrayList<>();
        CommandSourceStack source = new CommandSourceStack(message -> out.add(message.getString()), SERVER, SERVER.m_129783_(), null, 4);
        out.add(String.valueOf(SERVER.commands.m_230957_(source, line)));
        return out;
    }
}
