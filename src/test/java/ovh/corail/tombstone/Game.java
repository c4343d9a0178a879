package ovh.corail.tombstone;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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

    /** Runs a command line as the server console (operator) and returns what it printed, then its result. */
    public static List<String> console(String line) {
        List<String> out = new ArrayList<>();
        CommandSourceStack source = new CommandSourceStack(message -> out.add(message.getString()), SERVER, SERVER.m_129783_(), null, 4);
        out.add(String.valueOf(SERVER.commands.m_230957_(source, line)));
        return out;
    }
}
