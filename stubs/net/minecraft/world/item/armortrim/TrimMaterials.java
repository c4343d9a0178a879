// Stand-in for net.minecraft.world.item.armortrim.TrimMaterials: only the members this mod calls.
package net.minecraft.world.item.armortrim;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class TrimMaterials {
    public static Optional<Holder.Reference<TrimMaterial>> m_266539_(RegistryAccess access, ItemStack ingredient) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(ingredient.m_41720_());
        // Any non-empty item yields a material here; the game returns only registered trim
        // materials.
        return ingredient.m_41619_() || id == null ? Optional.empty() : Optional.of(new Holder.Reference<>(ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("trim_material")), id), new TrimMaterial()));
    }
}
