// Stand-in for net.minecraft.commands.arguments.ResourceOrTagArgument: only the members this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.List;
import java.util.function.Predicate;

public class ResourceOrTagArgument<T> implements ArgumentType<String> {
    public static <T> ResourceOrTagArgument<T> m_247455_(CommandBuildContext context, ResourceKey<? extends Registry<T>> registryKey) {
        return new ResourceOrTagArgument<>();
    }

    @Override
    public String parse(StringReader reader) {
        // Only one unquoted word is read; the game reads either a # tag or a namespace:path id.
        return reader.readUnquotedString();
    }

    public static <T> Result<T> m_245464_(CommandContext<CommandSourceStack> context, String name, ResourceKey<Registry<T>> registryKey) throws CommandSyntaxException {
        String word = context.getArgument(name, String.class);
        Registry<T> registry = Registry.of(registryKey);
        if (word.startsWith("#")) {
            List<T> values = registry.tags.get(TagKey.m_203882_(registryKey, new ResourceLocation(word.substring(1))));
            if (values == null) {
                throw new CommandSyntaxException(Component.m_237110_("argument.resource_tag.not_found", word.substring(1), registryKey.m_135782_()));
            }
            return new Result<>(holder -> values.contains(holder.m_203334_()));
        }
        ResourceLocation id = new ResourceLocation(word);
        if (!registry.containsKey(id)) {
            throw new CommandSyntaxException(Component.m_237110_("argument.resource.not_found", id, registryKey.m_135782_()));
        }
        return new Result<>(holder -> id.equals(registry.m_7981_(holder.m_203334_())));
    }

    public record Result<T>(Predicate<Holder<T>> filter) implements Predicate<Holder<T>> {
        @Override
        public boolean test(Holder<T> holder) {
            return this.filter.test(holder);
        }
    }
}
