/*
 * Stores loot pools as JSON files in a "loottables" folder under the world's "tombstone"
 * directory, one file per PoolType. checkVersion compares the first line of version.info with
 * TombstoneAPIProps.OWNER_VERSION, rewrites that file and sets the hasVersionChanged flag.
 * loadLootPool returns the stored pool only while the version is unchanged; otherwise it returns
 * null so the caller rebuilds the pool, and saveLootPool first copies the old file to a .bak.
 * checkVersion therefore has to run before load or save for the flag to mean anything.
 */
package ovh.corail.tombstone.helper;

import com.google.common.io.Files;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraft.world.level.storage.loot.LootPool;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.TombstoneAPIProps;

public final class UpdaterHandler {
    public static final UpdaterHandler instance = new UpdaterHandler();

    public enum PoolType {
        ARCHAEOLOGY("archaeology"),
        LOST_TREASURE("lost_treasure"),
        CAT_MORNING("cat_morning"),
        CHEST_TREASURE("chest_treasure"),
        UNDEAD_MOB("undead_mob"),
        UNDEAD_BOSS("undead_boss"),
        SEEKER_ROD("seeker_rod"),
        SNIFFER_DIGGING("sniffer_digging"),
        ;
        private final String filename;

        PoolType(String filename) {
            // Locale.US keeps lowercasing independent of the default locale, which could otherwise
            // map 'I' to a dotless i.
            this.filename = filename.toLowerCase(Locale.US);
        }

        public String getFilename() {
            return this.filename;
        }
    }

    private final LevelResource TOMBSTONE_FOLDER = new LevelResource("tombstone");
    /**
     * The same Gson instance both reads and writes LootPool JSON.
     */
    private final Gson GSON = Deserializers.m_78800_().create();
    /**
     * This stays false until checkVersion finds a missing or different version line.
     */
    private boolean hasVersionChanged = false;

    private UpdaterHandler() {}

    private boolean hasVersionChanged() {
        return this.hasVersionChanged;
    }

    private boolean requireUpdate(PoolType poolType) {
        // Because this always returns true, loading and backing up depend on hasVersionChanged
        // alone.
        return true;
    }

    public void checkVersion() {
        MinecraftServer server = Helper.getServer();
        if (server != null) {
            File folder = server.m_129843_(TOMBSTONE_FOLDER).toFile();
            File file = new File(folder, "version.info");
            if (file.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
                    // An empty file makes readLine return null; the resulting exception is caught
                    // and the code falls through to rewrite the file.
                    if (TombstoneAPIProps.OWNER_VERSION.equals(reader.readLine().trim())) {
                        this.hasVersionChanged = false;
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
            //noinspection ResultOfMethodCallIgnored
            folder.mkdirs();
            try (FileWriter fw = new FileWriter(file, StandardCharsets.UTF_8)) {
                fw.write(TombstoneAPIProps.OWNER_VERSION);
            } catch (Exception ignored) {
            }
            // The flag is set even if the write failed, so the next start sees a change again.
            this.hasVersionChanged = true;
        }
    }

    @Nullable
    private File getFile(PoolType poolType, boolean isBakFile) {
        MinecraftServer server = Helper.getServer();
        if (server != null) {
            File folder = new File(server.m_129843_(TOMBSTONE_FOLDER).toFile(), "loottables");
            //noinspection ResultOfMethodCallIgnored
            folder.mkdirs();
            // CAT_MORNING with isBakFile false gives "tombstone-pool-cat_morning.json".
            return new File(folder, String.format("%s-pool-%s.%s", "tombstone", poolType.filename, isBakFile ? "bak" : "json"));
        } else {
            return null;
        }
    }

    @Nullable
    public LootPool loadLootPool(PoolType poolType) {
        // Given requireUpdate, this reads the file only when the version has not changed.
        if (!this.requireUpdate(poolType) || !this.hasVersionChanged()) {
            File file = this.getFile(poolType, false);
            if (file != null && file.exists()) {
                try (BufferedReader reader = Files.newReader(file, StandardCharsets.UTF_8)) {
                    return GSON.fromJson(reader, LootPool.class);
                } catch (Exception ignored) {
                }
            }
        }
        // A null result covers no server, a missing file, a parse error and a version change.
        return null;
    }

    public void saveLootPool(PoolType poolType, LootPool lootPool) {
        File file = this.getFile(poolType, false);
        if (file != null) {
            // The backup is taken only before the first overwrite after a version change, and a
            // failed copy does not stop the save.
            if (file.exists() && this.requireUpdate(poolType) && this.hasVersionChanged()) {
                File bakFile = this.getFile(poolType, true);
                if (bakFile != null) {
                    try {
                        Files.copy(file, bakFile);
                    } catch (IOException ignored) {
                    }
                }
            }
            // The file is always overwritten, and write errors are ignored.
            try (Writer writer = Files.newWriter(file, StandardCharsets.UTF_8)) {
                writer.write(GSON.toJson(lootPool));
            } catch (IOException ignored) {
            }
        }
    }
}
