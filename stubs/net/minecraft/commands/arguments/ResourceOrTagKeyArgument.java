// Stand-in for net.minecraft.commands.arguments.ResourceOrTagKeyArgument: only the members this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.datafixers.util.Either;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ResourceOrTagKeyArgument<T> implements ArgumentType<ResourceOrTagKeyArgument.Result<T>> {
    private final ResourceKey<? extends Registry<T>> registryKey;

    private ResourceOrTagKeyArgument(ResourceKey<? extends Registry<T>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <T> ResourceOrTagKeyArgument<T> m_247494_(ResourceKey<? extends Registry<T>> registryKey) {
        return new ResourceOrTagKeyArgument<>(registryKey);
    }

    @Override
    public Result<T> parse(StringReader reader) {
        // Only one unquoted word is read; the game reads a # tag or a namespace:path id.
        String word = reader.readUnquotedString();
        return new Result<>(this.registryKey, word.startsWith("#")
                ? Either.right(TagKey.m_203882_(this.registryKey, new ResourceLocation(word.substring(1))))
                : Either.left(ResourceKey.m_135785_(this.registryKey, new ResourceLocation(word))));
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> m_246379_(CommandContext<CommandSourceStack> context, String name, ResourceKey<Registry<T>> registryKey, DynamicCommandExceptionType invalid) throws CommandSyntaxException {
        Result<?> result = context.getArgument(name, Result.class);
        if (!result.registryKey().equals(registryKey)) {
            throw invalid.create(result.m_245390_());
        }
        return (Result<T>) result;
    }

    public record Result<T>(ResourceKey<? extends Registry<T>> registryKey, Either<ResourceKey<T>, TagKey<T>> m_245276_) {
        public String m_245390_() {
            return this.m_245276_.map(key -> key.m_135782_().toString(), tag -> "#" + tag.f_203868_());
        }
    }
}
