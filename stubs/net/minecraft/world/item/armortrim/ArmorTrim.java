// Stand-in for net.minecraft.world.item.armortrim.ArmorTrim: only the members this mod calls.
package net.minecraft.world.item.armortrim;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

public class ArmorTrim {
    private final String material;
    private final String pattern;

    private ArmorTrim(CompoundTag tag) {
        material = tag.m_128461_("material").replaceFirst(".*:", "");
        pattern = tag.m_128461_("pattern").replaceFirst(".*:", "");
    }

    public ArmorTrim(Holder<TrimMaterial> material, Holder<TrimPattern> pattern) {
        this.material = ((Holder.Reference<TrimMaterial>) material).key().m_135782_().m_135815_();
        this.pattern = ((Holder.Reference<TrimPattern>) pattern).key().m_135782_().m_135815_();
    }

    public static boolean m_266570_(RegistryAccess access, ItemStack stack, ArmorTrim trim) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("material", trim.material);
        tag.m_128359_("pattern", trim.pattern);
        stack.m_41784_().m_128365_("Trim", tag);
        return true;
    }

    public static Optional<ArmorTrim> m_266285_(RegistryAccess access, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("Trim") ? Optional.of(new ArmorTrim(tag.m_128469_("Trim"))) : Optional.empty();
    }

    /**
     * Ignores armorMaterial and uses a fixed namespace; the game takes the pattern's namespace and
     * may swap the material suffix.
     */
    public ResourceLocation m_267774_(ArmorMaterial armorMaterial) {
        return new ResourceLocation("minecraft", "trims/models/armor/" + pattern + "_leggings_" + material);
    }

    public ResourceLocation m_267606_(ArmorMaterial armorMaterial) {
        return new ResourceLocation("minecraft", "trims/models/armor/" + pattern + "_" + material);
    }
}
