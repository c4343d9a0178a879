// Stand-in for net.minecraft.commands.arguments.EntityArgument: only the members this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.List;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91449_() {
        return new EntityArgument();
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    @Override
    public String parse(StringReader reader) {
        // Only one unquoted word is read; the game parses a target selector with its options, a
        // name or a UUID.
        return reader.readUnquotedString();
    }

    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String selector = context.getArgument(name, String.class);
        List<ServerPlayer> players = source.m_81377_().m_6846_().m_11314_();
        Entity entity = switch (selector) {
            case "@s" -> source.m_81373_();
            // This gives the source itself if it is a player, otherwise the first listed player,
            // not the nearest as in the game.
            case "@p" -> source.m_81373_() instanceof ServerPlayer ? source.m_81373_() : players.stream().findFirst().orElse(null);
            default -> players.stream().filter(p -> selector.equals(p.m_7755_().getString()) || selector.equals(p.m_20148_().toString())).findFirst().orElse(null);
        };
        if (entity == null) {
            throw new CommandSyntaxException(Component.m_237115_("argument.entity.notfound.entity"));
        }
        return entity;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        if (m_91452_(context, name) instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException(Component.m_237115_("argument.entity.notfound.player"));
    }
}
