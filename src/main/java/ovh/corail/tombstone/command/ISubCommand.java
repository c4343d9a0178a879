package ovh.corail.tombstone.command;

import java.util.Locale;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * Implemented by the enums listing the subcommands of a command.
 */
public interface ISubCommand {
    String name();

    /**
     * The typed word of a subcommand is its lowercased constant name, the same word its usage key
     * is built from.
     */
    default LiteralArgumentBuilder<CommandSourceStack> literal() {
        return Commands.m_82127_(this.name().toLowerCase(Locale.US));
    }
}
