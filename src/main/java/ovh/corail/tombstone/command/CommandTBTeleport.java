/*
 * Registers a teleport command with seven subcommands that move an entity or player to
 * coordinates, to another entity, to a grave, to the last death point, to the respawn point, to a
 * structure, or into a biome. Each branch parses its arguments and calls one teleport method. That
 * method checks that the mover is alive and not a spectator and resolves a destination. A Location
 * at the origin means nothing was found, which is thrown as a LangKey command exception. Every
 * successful path ends in onTeleport, which moves the entity and reports to both sides; the death
 * branch alone can return 0 without moving anyone.
 */
package ovh.corail.tombstone.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceOrTagArgument;
import net.minecraft.commands.arguments.ResourceOrTagKeyArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.apache.commons.lang3.tuple.Pair;

import ovh.corail.tombstone.api.cooldown.CooldownType;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.InventoryHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SpawnHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModItems;

public final class CommandTBTeleport extends TombstoneCommand {

    @Override
    protected CommandName getCommandName() {
        return CommandName.TELEPORT;
    }

    @Override
    protected Predicate<CommandSourceStack> getInitialRequirement() {
        // Any source may see the root command; every subcommand except DEATH adds
        // defaultPermission through requires, so DEATH is limited only by its config value and
        // cooldown inside teleportDeath.
        return p -> true;
    }

    @Override
    protected Component getUsage() {
        // The "default" segment keeps the root usage key apart from the per-subcommand keys that
        // showUsage builds.
        return Component.m_237115_("tombstone.command." + this.getCommandName() + ".default.usage");
    }

    /**
     * Builds the key from the command name plus the lowercased enum name, e.g. BIOME gives
     * "tombstone.command.<name>.biome.usage"; Locale.US keeps the lowercasing independent of the
     * server's default locale. It always returns 1, so an incomplete command counts as handled
     * rather than failing.
     */
    private int showUsage(final CommandSourceStack source, final SubCommand subCmd) {
        source.m_288197_(() -> Component.m_237115_("tombstone.command." + this.getCommandName() + "." + subCmd.name().toLowerCase(Locale.US) + ".usage"), false);
        return 1;
    }

    @Override
    LiteralArgumentBuilder<CommandSourceStack> getBuilder(final LiteralArgumentBuilder<CommandSourceStack> builder, final CommandBuildContext buildContext) {
        // The bare command with no subcommand falls back to a usage reply.
        builder.executes(this::showUsage);
        builder.then(
                        SubCommand.POS.literal()
                                .requires(this.defaultPermission)
                                .executes((ctx) -> this.showUsage(ctx.getSource(), SubCommand.POS))
                                .then(Commands.m_82129_("source", EntityArgument.m_91449_())
                                        .executes((ctx) -> this.showUsage(ctx.getSource(), SubCommand.POS))
                                        .then(
                                                Commands
                                                        .m_82129_("pos", BlockPosArgument.m_118239_())
                                                        .executes((ctx) -> {
                                                            // Without a dim argument the destination level is
                                                            // the source entity's current level, so the
                                                            // coordinates are read in the world the entity
                                                            // already stands in.
                                                            final Entity source = EntityArgument.m_91452_(ctx, "source");
                                                            final BlockPos pos = BlockPosArgument.m_174395_(ctx, "pos");
                                                            return this.teleport(ctx.getSource(), source, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), (ServerLevel) source.m_9236_());
                                                        })
                                                        .then(
                                                                Commands.m_82129_("dim", DimensionArgument.m_88805_())
                                                                        .executes((ctx) -> {
                                                                            // With dim given, the same block coordinates are
                                                                            // applied in the chosen level instead, allowing
                                                                            // cross-dimension moves.
                                                                            final BlockPos pos = BlockPosArgument.m_174395_(ctx, "pos");
                                                                            final Entity source = EntityArgument.m_91452_(ctx, "source");
                                                                            return this.teleport(ctx.getSource(), source, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), DimensionArgument.m_88808_(ctx, "dim"));
                                                                        })
                                                        )
                                        )
                                )
                )
                .then(
                        SubCommand.PLAYER.literal()
                                .requires(this.defaultPermission)
                                .executes((ctx) -> this.showUsage(ctx.getSource(), SubCommand.PLAYER))
                                .then(
                                        Commands.m_82129_("source", EntityArgument.m_91449_())
                                                .executes((ctx) -> this.showUsage(ctx.getSource(), SubCommand.PLAYER))
                                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                                        .executes((ctx) -> {
                                                            // The target's block position and level become the
                                                            // destination, but teleport still runs its spawn
                                                            // search on them, so the source may land near the
                                                            // target rather than exactly on it.
                                                            final Entity target = EntityArgument.m_91452_(ctx, "target");
                                                            final BlockPos targetPos = target.m_20183_();
                                                            return this.teleport(ctx.getSource(), EntityArgument.m_91452_(ctx, "source"), targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_(), (ServerLevel) target.m_9236_());
                                                        }))
                                )
                )
                .then(
                        SubCommand.GRAVE.literal()
                                .requires(this.defaultPermission)
                                .executes((ctx) -> this.teleportGrave(ctx.getSource(), ctx.getSource().m_81375_(), ctx.getSource().m_81375_()))
                                .then(
                                        Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes((ctx) -> this.teleportGrave(ctx.getSource(), ctx.getSource().m_81375_(), EntityArgument.m_91474_(ctx, "player")))
                                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                                        .executes((ctx) -> this.teleportGrave(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), EntityArgument.m_91474_(ctx, "target"))))
                                )
                )
                .then(
                        SubCommand.DEATH.literal()
                                .executes((ctx) -> this.teleportDeath(ctx.getSource()))
                )
                .then(
                        SubCommand.HOME.literal()
                                .requires(this.defaultPermission)
                                .executes((ctx) -> this.teleportHome(ctx.getSource(), ctx.getSource().m_81375_(), ctx.getSource().m_81375_()))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes((ctx) -> this.teleportHome(ctx.getSource(), ctx.getSource().m_81375_(), EntityArgument.m_91474_(ctx, "player")))
                                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                                .executes((ctx) -> this.teleportHome(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"), EntityArgument.m_91474_(ctx, "target")))))
                )
                .then(
                        SubCommand.DISCOVERY.literal()
                                .requires(this.defaultPermission)
                                .executes((ctx) -> this.showUsage(ctx.getSource(), SubCommand.DISCOVERY))
                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                        .executes((ctx) -> this.teleportDiscovery(
                                                ctx.getSource(),
                                                EntityArgument.m_91452_(ctx, "target"),
                                                Helper.asHolderSet(ctx.getSource().m_81372_(), StructureTags.f_215889_).get())
                                        )
                                        .then(Commands.m_82129_("structure", ResourceOrTagKeyArgument.m_247494_(Registries.f_256944_))
                                                .executes((ctx) -> this.teleportDiscovery(
                                                        ctx.getSource(),
                                                        EntityArgument.m_91452_(ctx, "target"),
                                                        ResourceOrTagKeyArgument.m_246379_(ctx, "structure", Registries.f_256944_, ERROR_STRUCTURE_INVALID)))
                                                .then(Commands.m_82129_("dim", DimensionArgument.m_88805_())
                                                        .executes((ctx) -> this.teleportDiscovery(
                                                                ctx.getSource(),
                                                                EntityArgument.m_91452_(ctx, "target"),
                                                                ResourceOrTagKeyArgument.m_246379_(ctx, "structure", Registries.f_256944_, ERROR_STRUCTURE_INVALID),
                                                                DimensionArgument.m_88808_(ctx, "dim")))
                                                ))
                                )
                )
                .then(
                        SubCommand.BIOME.literal()
                                .requires(this.defaultPermission)
                                .executes((ctx) -> this.showUsage(ctx.getSource(), SubCommand.BIOME))
                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                        .executes((ctx) -> this.showUsage(ctx.getSource(), SubCommand.BIOME))
                                        .then(Commands.m_82129_("biome", ResourceOrTagArgument.m_247455_(buildContext, Registries.f_256952_))
                                                .executes((ctx) -> this.teleportBiome(ctx.getSource(), EntityArgument.m_91452_(ctx, "target"), ResourceOrTagArgument.m_245464_(ctx, "biome", Registries.f_256952_)))
                                                .then(Commands.m_82129_("dim", DimensionArgument.m_88805_())
                                                        .executes((ctx) -> this.teleportBiome(ctx.getSource(), EntityArgument.m_91452_(ctx, "target"), ResourceOrTagArgument.m_245464_(ctx, "biome", Registries.f_256952_), DimensionArgument.m_88808_(ctx, "dim")))))
                                )
                );
        return builder;
    }

    /**
     * Helper.teleport returns the entity that exists after the move, and that returned entity, not
     * the original argument, receives the success message and is named in the sender's report.
     */
    private void onTeleport(final CommandSourceStack sender, final Entity source, final Location destination, final ServerLevel targetWorld) {
        final Entity newEntity = Helper.teleport(source, destination, targetWorld);
        // Only a valid player gets the spell-styled confirmation; other entities are moved
        // silently apart from the sender's feedback.
        if (EntityHelper.isValidPlayer(newEntity)) {
            LangKey.MESSAGE_TELEPORT_SUCCESS.sendMessage((Player) newEntity, StyleType.MESSAGE_SPELL);
        }
        // The sender's report repeats the final destination coordinates and dimension, which may
        // differ from what was typed after the spawn search adjusts them.
        this.sendMessage(sender, LangKey.MESSAGE_TELEPORT_TARGET_TO_LOCATION.getText(newEntity.m_7755_(), destination.x, destination.y, destination.z, destination.getDimString()), false);
    }

    /**
     * Order matters here: the same-location check runs on the raw coordinates first, then
     * validity, then a chunk registration, then the spawn search. Any failure throws before the
     * entity is moved.
     */
    private int teleport(final CommandSourceStack sender, final Entity source, final int x, final int y, final int z, final ServerLevel targetWorld) {
        CommandTBTeleport.checkAlive(source);
        CommandTBTeleport.checkNotSpectator(source);
        final Location sourceLoc = new Location(source);
        Location destLoc = new Location(x, y, z, targetWorld);
        // Compared before any adjustment, so typing the entity's own block position in its own
        // level is refused even if the spawn search would have shifted it.
        if (sourceLoc.equals(destLoc)) {
            throw LangKey.MESSAGE_SAME_LOCATION.asCommandException();
        }
        // Rejects an invalid raw position up front, before any chunk work is done for it.
        CommandTBTeleport.checkValidPos(targetWorld, destLoc.getPos());
        // The destination chunk is registered with the target level's chunk source using the
        // f_9448_ ticket type, level 1 and the moving entity's id, ahead of the spawn search that
        // runs on that area.
        targetWorld.m_7726_().m_8387_(TicketType.f_9448_, new ChunkPos(destLoc.getPos()), 1, source.m_19879_());
        // The position is first moved to a nearby valid one by Helper.getCloserValidPos, and
        // SpawnHelper then picks an actual standing place around it.
        destLoc = new SpawnHelper(targetWorld, Helper.getCloserValidPos(targetWorld, destLoc.getPos())).findSpawnPlace();
        if (destLoc.isOrigin()) {
            throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
        }

        this.onTeleport(sender, source, destLoc, targetWorld);
        return 1;
    }

    /**
     * player is the one moved and target is the one whose grave is used. With no arguments both
     * are the sender's player; with one argument the sender goes to that player's grave; with two,
     * the first goes to the second's grave.
     */
    private int teleportGrave(final CommandSourceStack sender, final ServerPlayer player, final ServerPlayer target) {
        CommandTBTeleport.checkAlive(player);
        CommandTBTeleport.checkNotSpectator(player);
        final MinecraftServer server = sender.m_81377_();
        // The recorded last grave is preferred; an origin result means none is recorded.
        Location lastGrave = DeathHandler.INSTANCE.getLastGrave(server, target);
        if (lastGrave.isOrigin()) {
            // Falls back to the position stored on the first grave key found in the target's
            // inventory, so a grave can still be reached after the record is gone.
            lastGrave = ModItems.grave_key.getTombPos(InventoryHelper.findFirstInInventory(target, ModItems.grave_key));
            if (lastGrave.isOrigin()) {
                throw LangKey.MESSAGE_NO_GRAVE.asCommandException();
            }
        }
        // The grave's dimension must resolve to a loaded level, otherwise getOrThrowWorld raises
        // the error.
        final ServerLevel targetWorld = this.getOrThrowWorld(server, lastGrave.dim);
        CommandTBTeleport.checkValidPos(targetWorld, lastGrave.getPos());
        // Unlike the other branches there is no chunk registration and no spawn search: the player
        // is placed exactly at the stored grave position.
        this.onTeleport(sender, player, lastGrave, targetWorld);
        return 1;
    }

    /**
     * Always acts on the sender's own player, so a console or non-player source cannot use it.
     */
    private int teleportDeath(final CommandSourceStack sender) throws CommandSyntaxException {
        // Any negative cooldown setting turns the subcommand off entirely; zero or above leaves it
        // enabled and governed by the cooldown.
        if (ConfigTombstone.general.cooldownTeleportDeath.get() < 0) {
            throw LangKey.MESSAGE_DISABLED_COMMAND.asCommandException();
        }
        final ServerPlayer player = sender.m_81375_();
        CommandTBTeleport.checkAlive(player);
        CommandTBTeleport.checkNotSpectator(player);

        // The last death point comes from the player's own data as a level key plus block
        // position; an empty value means no death has been recorded.
        final Optional<GlobalPos> lastDeathLocation = player.m_219759_();
        if (lastDeathLocation.isEmpty()) {
            throw LangKey.MESSAGE_NO_DEATH_LOCATION.asCommandException();
        }
        final int cd;
        // Only a strictly positive remaining cooldown blocks the move. It answers with a message
        // and returns 0 rather than throwing, so the caller sees a plain failure count instead of
        // an error.
        if ((cd = CooldownHandler.INSTANCE.getCooldown(player, CooldownType.TELEPORT_DEATH)) > 0) {
            LangKey.MESSAGE_COMMAND_IN_COOLDOWN.sendMessage(player, TimeHelper.getTimeStringWithUnit(cd));
            return 0;
        }

        final ServerLevel world = this.getOrThrowWorld(sender.m_81377_(), lastDeathLocation.get().m_122640_());
        // The death chunk is registered for this player before SpawnHelper searches around the
        // exact death position.
        world.m_7726_().m_8387_(TicketType.f_9448_, new ChunkPos(lastDeathLocation.get().m_122646_()), 1, player.m_19879_());
        final Location location = new SpawnHelper(world, lastDeathLocation.get().m_122646_()).findSpawnPlace();
        if (location.isOrigin()) {
            throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
        }
        // The cooldown is reset only after a spawn place was found, so a failed search does not
        // use up the player's cooldown.
        CooldownHandler.INSTANCE.resetCooldown(player, CooldownType.TELEPORT_DEATH);
        this.onTeleport(sender, player, location, world);
        return 1;
    }

    /**
     * Argument roles match teleportGrave: player moves, target's respawn point is used, and both
     * default to the sender's player.
     */
    private int teleportHome(final CommandSourceStack sender, final ServerPlayer player, final ServerPlayer target) {
        CommandTBTeleport.checkAlive(player);
        CommandTBTeleport.checkNotSpectator(player);
        // getRespawnPoint always yields a level and a position, but the spawn search around it may
        // find no place: an origin result is refused, then the place is validated with checkValidPos.
        final Pair<ServerLevel, BlockPos> spawnPoint = CommandTBTeleport.getRespawnPoint(sender.m_81377_(), target);

        spawnPoint.getLeft().m_7726_().m_8387_(TicketType.f_9448_, new ChunkPos(spawnPoint.getRight()), 1, player.m_19879_());
        final Location location = new SpawnHelper(spawnPoint.getLeft(), spawnPoint.getRight()).findSpawnPlace();
        if (location.isOrigin()) {
            throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
        }
        // Validation runs on the spawn-searched place, not on the raw respawn point, the reverse
        // of the order used in teleport.
        CommandTBTeleport.checkValidPos(spawnPoint.getLeft(), location.getPos());
        this.onTeleport(sender, player, location, spawnPoint.getLeft());
        return 1;
    }

    /**
     * Returns the level and block position a player would respawn at, never null: either the
     * player's stored respawn point or the fallback level's own spawn position.
     */
    public static Pair<ServerLevel, BlockPos> getRespawnPoint(final MinecraftServer server, final ServerPlayer player) {
        final BlockPos spawnPos = player.m_8961_();
        // A stored position only counts if its level key also resolves on this server; if the
        // level is missing, the stored point is ignored rather than used in the wrong level.
        if (spawnPos != null) {
            final ServerLevel world = server.m_129880_(player.m_8963_());
            if (world != null) {
                return Pair.of(world, spawnPos);
            }
        }
        // Fallback: the level from m_129783_ and that level's m_220360_ position.
        final ServerLevel overworld = server.m_129783_();
        return Pair.of(overworld, overworld.m_220360_());
    }

    /**
     * Without a dim argument the search runs in the target entity's current level.
     */
    private int teleportDiscovery(final CommandSourceStack sender, final Entity target, final ResourceOrTagKeyArgument.Result<Structure> structureResult) throws CommandSyntaxException {
        return this.teleportDiscovery(sender, target, structureResult, (ServerLevel) target.m_9236_());
    }

    /**
     * Resolves the parsed argument against the structure registry of the sender's level. A single
     * key becomes a one-element direct holder set, a tag becomes the registry's named tag, and a
     * key or tag missing from the registry throws ERROR_INVALID naming the argument.
     */
    private int teleportDiscovery(final CommandSourceStack sender, final Entity target, final ResourceOrTagKeyArgument.Result<Structure> structureResult, final ServerLevel world) throws CommandSyntaxException {
        final Registry<Structure> registry = sender.m_81372_().m_9598_().m_175515_(Registries.f_256944_);
        final HolderSet<Structure> holderset = structureResult.m_245276_().map(key -> registry.m_203636_(key).map(HolderSet::m_205809_), registry::m_203431_).orElseThrow(() -> ERROR_INVALID.create(structureResult.m_245390_()));
        return this.teleportDiscovery(sender, target, holderset, world);
    }

    /**
     * Used when no structure is given, with a holder set built from StructureTags.f_215889_; the
     * level again defaults to the target's current one.
     */
    private int teleportDiscovery(final CommandSourceStack sender, final Entity target, final HolderSet<Structure> holderset) throws CommandSyntaxException {
        return this.teleportDiscovery(sender, target, holderset, (ServerLevel) target.m_9236_());
    }

    /**
     * All four discovery overloads end here; the search, chunk registration and spawn placement
     * follow the same found-or-origin pattern as the biome branch.
     */
    private int teleportDiscovery(final CommandSourceStack sender, final Entity target, final HolderSet<Structure> holderset, final ServerLevel world) throws CommandSyntaxException {
        CommandTBTeleport.checkAlive(target);
        CommandTBTeleport.checkNotSpectator(target);
        // searches around a randomly shifted point so the found structure varies between uses
        final Pair<Location, ResourceLocation> res = Helper.findNearestStructure(world, target.m_20183_().m_7918_((int) (Helper.RANDOM.nextGaussian() * 2000), 0, (int) (Helper.RANDOM.nextGaussian() * 2000)), holderset, true);
        // The left side of the pair is the found position, at the origin when nothing matched; the
        // right side names the matched structure.
        if (res.getLeft().isOrigin()) {
            throw LangKey.MESSAGE_NO_STRUCTURE.asCommandException();
        }
        world.m_7726_().m_8387_(TicketType.f_9448_, new ChunkPos(res.getLeft().getPos()), 1, target.m_19879_());
        // Placement uses findStructurePlace with the matched structure's name instead of the
        // generic findSpawnPlace used elsewhere.
        final Location spawnLoc = new SpawnHelper(world, res.getLeft().getPos()).findStructurePlace(res.getRight());
        if (spawnLoc.isOrigin()) {
            throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
        }
        this.onTeleport(sender, target, spawnLoc, world);
        return 1;
    }

    /**
     * Without a dim argument the biome is searched in the target's current level.
     */
    private int teleportBiome(final CommandSourceStack sender, final Entity target, final ResourceOrTagArgument.Result<Biome> biomeResult) throws CommandSyntaxException {
        return this.teleportBiome(sender, target, biomeResult, (ServerLevel) target.m_9236_());
    }

    private int teleportBiome(final CommandSourceStack sender, final Entity target, final ResourceOrTagArgument.Result<Biome> biomeResult, final ServerLevel world) throws CommandSyntaxException {
        CommandTBTeleport.checkAlive(target);
        CommandTBTeleport.checkNotSpectator(target);
        // The search starts at the target's exact block position, without the random shift used
        // for structures, so repeated uses from one spot aim at the same nearest match.
        final Location location = Helper.findNearestBiome(world, target.m_20183_(), biomeResult);
        if (location.isOrigin()) {
            throw LangKey.MESSAGE_NO_BIOME.asCommandException();
        }
        // As in the other branches, the found chunk is registered with the target's id before the
        // spawn search runs there.
        world.m_7726_().m_8387_(TicketType.f_9448_, new ChunkPos(location.getPos()), 1, target.m_19879_());
        final Location spawnLoc = new SpawnHelper(world, location.getPos()).findSpawnPlace();
        if (spawnLoc.isOrigin()) {
            throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
        }
        this.onTeleport(sender, target, spawnLoc, world);
        return 1;
    }

    /**
     * Exception types built on locate translation keys; ERROR_INVALID receives the raw argument
     * text and ERROR_STRUCTURE_INVALID is handed to the structure argument parser.
     */
    private static final DynamicCommandExceptionType ERROR_INVALID = new DynamicCommandExceptionType(arg -> Component.m_237110_("commands.locate.invalid", arg));
    private static final DynamicCommandExceptionType ERROR_BIOME_INVALID = new DynamicCommandExceptionType(biome -> Component.m_237110_("commands.locate.biome.invalid", biome));
    private static final DynamicCommandExceptionType ERROR_STRUCTURE_INVALID = new DynamicCommandExceptionType(structure -> Component.m_237110_("commands.locate.structure.invalid", structure));

    /**
     * Each constant supplies its literal node through ISubCommand, and its lowercased name forms
     * the matching usage translation key in showUsage.
     */
    private enum SubCommand implements ISubCommand {
        POS,
        PLAYER,
        GRAVE,
        DEATH,
        HOME,
        DISCOVERY,
        BIOME
    }
}
