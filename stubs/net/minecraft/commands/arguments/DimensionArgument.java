// Stand-in for net.minecraft.commands.arguments.DimensionArgument: only the members this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class DimensionArgument implements ArgumentType<ResourceLocation> {
    public static DimensionArgument m_88805_() {
        return new DimensionArgument();
    }

    @Override
    public ResourceLocation parse(StringReader reader) {
        // Only one unquoted word is read (letters, digits and _ - . +); the game reads a full
        // namespace:path id.
        return new ResourceLocation(reader.readUnquotedString());
    }

    public static ServerLevel m_88808_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        ServerLevel level = context.getSource().m_81377_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
        if (level == null) {
            throw new CommandSyntaxException(Component.m_237110_("argument.dimension.invalid", id));
        }
        return level;
    }
}
