/*
 * Runs the tbteleport command through the server's dispatcher with a source that captures every
 * message sent back, then compares those messages and the integer result as strings. run picks the
 * player and permission level, tp runs as the console at level 4, fails expects exactly one
 * message and a result of 0, and ground places a block under a spot so the spot can serve as a
 * landing. Tests that register structures or biomes, or that change config or the shared random,
 * restore them in finally.
 */
package ovh.corail.tombstone;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.*;
import ovh.corail.tombstone.registry.*;

import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

class CommandTest {
    private static final ServerLevel LEVEL = Game.SERVER.m_129783_();
    private static final String M = "tombstone.message.";

    // tbteleport run by the player (the console if null): the output, then the result
    private static List<String> run(ServerPlayer player, int permission, String args) {
        List<String> out = new ArrayList<>();
        // The dispatcher's return value is appended last, so every list ends with the result; trim
        // lets an empty argument string run the bare root.
        out.add(String.valueOf(Game.SERVER.commands.m_230957_(new CommandSourceStack(m -> out.add(m.getString()), Game.SERVER, LEVEL, player, permission), ("tbteleport " + args).trim())));
        return out;
    }

    private static List<String> tp(String args) {
        return run(null, 4, args);
    }

    private static void fails(String message, String line) {
        assertEquals(List.of(message, "0"), tp(line));
    }

    private static BlockPos ground(int x, int y, int z) {
        LEVEL.m_46597_(new BlockPos(x, y - 1, z), Blocks.f_152499_.m_49966_());
        return new BlockPos(x, y, z);
    }

    // the sender is told where the player went, and it is there
    private static void assertMoved(ServerPlayer player, int x, int y, int z, List<String> out) {
        assertEquals(List.of(M + "teleport_target_to_location(" + player.m_7755_().getString() + ", " + x + ", " + y + ", " + z + ", minecraft:overworld)", "1"), out);
        // Players land on the centre of the block in x and z, so a target of 102,70,100 puts them
        // at 102.5, 70, 100.5.
        assertEquals(List.of(x + 0.5, (double) y, z + 0.5), List.of(player.m_20185_(), player.m_20186_(), player.m_20189_()));
    }

    @Test
    void teleportRootIsOpenToEveryoneButItsSubcommandsOnlyToOperators() {
        var guest = Game.newPlayer("Guest");
        assertEquals(List.of("tombstone.command.tbteleport.default.usage", "1"), run(guest, 0, ""));
        // Level 0 gets the root's usage, but level 1 is not enough for pos, which gives 0 and no
        // message.
        assertEquals("0", run(guest, 1, "pos").get(1));
    }

    @Test
    void incompleteSubcommandsShowTheirOwnUsage() {
        for (String line : List.of("pos", "pos Dev", "player", "player Dev", "discovery", "biome", "biome Dev")) {
            // Each incomplete form prints the usage of its first word; for example, "biome Dev"
            // gives tbteleport.biome.usage.
            assertEquals(List.of("tombstone.command.tbteleport." + line.split(" ")[0] + ".usage", "1"), tp(line));
        }
    }

    @Test
    void teleportPosMovesToTheNearestSpawnPlaceAndTellsBoth() {
        var player = Game.newPlayer("Walker");
        ground(102, 70, 100);
        // The request for 100,90,100 lands on 102,70,100, the nearest spot with ground, and chunk
        // 6,6 (102/16 and 100/16) gets a ticket.
        assertMoved(player, 102, 70, 100, tp("pos Walker 100 90 100 minecraft:overworld"));
        assertEquals(M + "teleport_success", player.messages.get(0).getString());
        assertTrue(LEVEL.m_7726_().tickets.contains(new ChunkPos(6, 6)));
    }

    @Test
    void teleportPosRefusesTheSameSpotABadHeightNoGroundAndTheDead() {
        var player = Game.newPlayer("Stuck");
        // Moving to 0,0,0 means staying in place, y 400 is out of height, and 5000,70,5000 without
        // ground gives no_spawn; once ground exists there, a dead player is still refused and
        // stays at x 0.
        fails(M + "same_location", "pos Stuck 0 0 0");
        fails("commands.teleport.invalidPosition", "pos Stuck 0 400 0");
        fails(M + "no_spawn", "pos Stuck 5000 70 5000");
        ground(5000, 70, 5000);
        player.m_21153_(0F);
        fails("tombstone.command.dead_entity(Stuck)", "pos Stuck 5000 70 5000");
        assertEquals(0.0, player.m_20185_());
    }

    @Test
    void teleportPlayerMovesTheSourceToTheTarget() {
        var follower = Game.newPlayer("Follower");
        // The leader stands at the block centre 700.5, so the follower lands on block 700,70,700.
        Game.newPlayer("Leader").m_6021_(700.5, 70, 700.5);
        ground(700, 70, 700);
        assertMoved(follower, 700, 70, 700, tp("player Follower Leader"));
    }

    @Test
    void teleportGraveGoesToTheStandingGraveElseToTheGraveKeyElseFails() {
        var mourner = Game.newPlayer("Mourner");
        mourner.m_6034_(400, 64, 400);
        mourner = Game.kill(mourner);
        // The mourner's own grave is at the spot where it died; when another player is named, the
        // command follows the grave key in that player's inventory to 410,64,410.
        assertMoved(mourner, 400, 64, 400, run(mourner, 2, "grave"));
        Game.newPlayer("Keeper").m_150109_().m_36054_(ModItems.grave_key.setTombPos(new ItemStack(ModItems.grave_key), new Location(410, 64, 410, LEVEL)));
        assertMoved(mourner, 410, 64, 410, run(mourner, 2, "grave Keeper"));
        Game.newPlayer("Graveless");
        assertEquals(List.of(M + "no_grave", "0"), run(mourner, 2, "grave Graveless"));
    }

    @Test
    void teleportDeathIsOpenToEveryoneThenWaitsForItsCooldown() {
        var ghost = Game.newPlayer("Ghost");
        assertEquals(List.of(M + "no_death_location", "0"), run(ghost, 0, "death"));
        ground(500, 70, 500);
        ghost.m_6034_(500, 70, 500);
        ghost = Game.kill(ghost);
        // above the grave left where it died
        assertMoved(ghost, 500, 71, 500, run(ghost, 0, "death"));
        // A second call during the cooldown returns 0 without output to the source, and the player
        // is told the full two hours remain; a cooldown of -1 disables the command.
        assertEquals(List.of("0"), run(ghost, 0, "death"));
        assertEquals(M + "command_in_cooldown(2h 0min 0s)", ghost.messages.get(1).getString());
        var cooldown = ConfigTombstone.general.cooldownTeleportDeath;
        int minutes = cooldown.get();
        cooldown.set(-1);
        try {
            assertEquals(List.of(M + "disabled_command", "0"), run(ghost, 0, "death"));
        } finally {
            cooldown.set(minutes);
        }
    }

    @Test
    void teleportHomeMovesTheFirstPlayerToTheSecondsRespawnPoint() {
        var visitor = Game.newPlayer("Visitor");
        Game.newPlayer("Homer").respawnPosition = ground(600, 70, 600);
        // The destination is the second player's respawn position, and the first player is the one
        // moved.
        assertMoved(visitor, 600, 70, 600, tp("home Visitor Homer"));
    }

    @Test
    void teleportHomeRefusesAndMovesNobodyWhenNoSpawnPlaceIsFound() {
        var lost = Game.newPlayer("Lost");
        Game.newPlayer("Nomad").respawnPosition = new BlockPos(6000, 70, 6000);
        fails(M + "no_spawn", "home Lost Nomad");
        // When no spawn place is found, the player stays at the origin.
        assertEquals(List.of(0.0, 0.0, 0.0), List.of(lost.m_20185_(), lost.m_20186_(), lost.m_20189_()));
    }

    @Test
    void teleportDiscoveryLandsOnAStructureFoundAroundARandomlyShiftedPoint() {
        Registry<Structure> registry = Registry.of(Registries.f_256944_);
        Structure ruin = new Structure();
        registry.register(new ResourceLocation("tombstone", "ruin"), ruin);
        registry.addToTag(StructureTags.f_215889_, ruin);
        var explorer = Game.newPlayer("Explorer");
        // Seed 7 is used both here and in Helper.RANDOM, so this Gaussian point times 2000 on x
        // and z matches the shifted point the command draws.
        Random random = new Random(7);
        BlockPos found = ground((int) (random.nextGaussian() * 2000), 70, (int) (random.nextGaussian() * 2000));
        try {
            // An unknown id fails with locate's invalid message, and a known structure with none
            // placed gives no_structure; without an id, the command searches the tag the ruin was
            // added to.
            fails("commands.locate.invalid(tombstone:nowhere)", "discovery Explorer tombstone:nowhere");
            fails(M + "no_structure", "discovery Explorer tombstone:ruin");
            LEVEL.m_7726_().m_8481_().structures.put(found, ruin);
            Helper.RANDOM.setSeed(7);
            assertMoved(explorer, found.m_123341_(), 70, found.m_123343_(), tp("discovery Explorer"));
        } finally {
            // Reseeds so that later tests do not share the fixed sequence.
            Helper.RANDOM.setSeed(System.nanoTime());
            LEVEL.m_7726_().m_8481_().structures.remove(found);
            registry.tags.remove(StructureTags.f_215889_);
        }
    }

    @Test
    void teleportBiomeLandsInTheNearestBiomeOfTheArgument() {
        Biome meadow = new Biome();
        Registry.of(Registries.f_256952_).register(new ResourceLocation("tombstone", "meadow"), meadow);
        var hiker = Game.newPlayer("Hiker");
        // While no block holds the biome, the search fails; once it is placed at 900,800, the
        // hiker lands there.
        fails(M + "no_biome", "biome Hiker tombstone:meadow");
        BlockPos found = ground(900, 70, 800);
        LEVEL.biomes.put(found, Holder.m_205709_(meadow));
        try {
            assertMoved(hiker, 900, 70, 800, tp("biome Hiker tombstone:meadow"));
        } finally {
            LEVEL.biomes.remove(found);
        }
    }
}
