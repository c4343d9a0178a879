// Stand-in for net.minecraft.commands.Commands: only the members this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return this.dispatcher;
    }

    public int m_230957_(CommandSourceStack source, String command) {
        try {
            return this.dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            // When parsing fails, the game also sends a second line showing the command text up to
            // where parsing failed; this stub sends only the error message.
            source.m_81352_(e.getRawMessage() instanceof Component message ? message : Component.m_237113_(e.getMessage()));
        } catch (CommandRuntimeException e) {
            source.m_81352_(e.m_79226_());
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237115_("command.failed"));
        }
        return 0;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
