package ovh.corail.tombstone.command;

import java.util.function.Predicate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandRuntimeException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Base of the mod's commands: the root literal is the command name, guarded by the initial
 * requirement, and the subclass adds its subcommands. The checks throw unchecked command
 * exceptions, so the game shows their message as the command's failure.
 */
@Mod.EventBusSubscriber(modid = "tombstone")
public abstract class TombstoneCommand {
    /**
     * Operator level 2, the level of the vanilla teleport commands.
     */
    final Predicate<CommandSourceStack> defaultPermission = source -> source.m_6761_(2);

    protected abstract CommandName getCommandName();

    protected abstract Predicate<CommandSourceStack> getInitialRequirement();

    protected abstract Component getUsage();

    abstract LiteralArgumentBuilder<CommandSourceStack> getBuilder(LiteralArgumentBuilder<CommandSourceStack> builder, CommandBuildContext buildContext);

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        new CommandTBTeleport().register(event.getDispatcher(), event.getBuildContext());
    }

    void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        dispatcher.register(this.getBuilder(Commands.m_82127_(this.getCommandName().toString()).requires(this.getInitialRequirement()), buildContext));
    }

    /**
     * Shows the usage of the whole command and counts as a successful run.
     */
    int showUsage(CommandContext<CommandSourceStack> context) {
        this.sendMessage(context.getSource(), this.getUsage(), false);
        return 1;
    }

    void sendMessage(CommandSourceStack source, Component message, boolean allowLogging) {
        source.m_288197_(() -> message, allowLogging);
    }

    static void checkAlive(Entity entity) {
        if (!entity.m_6084_()) {
            throw new CommandRuntimeException(Component.m_237110_("tombstone.command.dead_entity", entity.m_7755_()));
        }
    }

    static void checkNotSpectator(Entity entity) {
        if (entity.m_5833_()) {
            throw new CommandRuntimeException(Component.m_237110_("tombstone.command.spectator_entity", entity.m_7755_()));
        }
    }

    /**
     * Same limits as the vanilla teleport: inside the build height of the level and inside the
     * 30 million blocks of the world.
     */
    static void checkValidPos(ServerLevel level, BlockPos pos) {
        if (pos.m_123342_() < level.m_141937_() || pos.m_123342_() >= level.m_151558_() || Math.abs(pos.m_123341_()) >= 30000000 || Math.abs(pos.m_123343_()) >= 30000000) {
            throw new CommandRuntimeException(Component.m_237115_("commands.teleport.invalidPosition"));
        }
    }

    ServerLevel getOrThrowWorld(MinecraftServer server, ResourceKey<Level> dimension) {
        final ServerLevel level = server.m_129880_(dimension);
        if (level == null) {
            throw new CommandRuntimeException(Component.m_237110_("argument.dimension.invalid", dimension.m_135782_()));
        }
        return level;
    }
}
