// Stand-in for net.minecraft.world.item.armortrim.TrimPatterns: only the members this mod calls.
package net.minecraft.world.item.armortrim;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class TrimPatterns {
    public static Optional<Holder.Reference<TrimPattern>> m_266468_(RegistryAccess access, ItemStack template) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(template.m_41720_());
        // Any non-empty item yields a pattern here; the game returns only a registered template's
        // pattern.
        return template.m_41619_() || id == null ? Optional.empty() : Optional.of(new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("trim_pattern")), id), new TrimPattern()));
    }
}
