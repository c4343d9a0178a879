// Stand-in for net.minecraft.world.item.alchemy.PotionUtils: only the members this mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.List;

public class PotionUtils {
    public static void m_43555_(ItemStack stack, List<Component> tooltip, float durationFactor) {
        CompoundTag tag = stack.m_41783_();
        Potion potion = tag == null ? null : ForgeRegistries.POTIONS.getValue(new ResourceLocation(tag.m_128461_("Potion")));
        if (potion == null || potion.m_43488_().isEmpty()) {
            tooltip.add(Component.m_237115_("effect.none"));
            return;
        }
        for (MobEffectInstance effect : potion.m_43488_()) {
            // Shows a duration for every effect and never an amplifier, unlike the game, which
            // omits short or instant durations.
            int ticks = Mth.m_14143_(effect.m_19557_() * durationFactor);
            tooltip.add(Component.m_237110_("potion.withDuration", effect.m_19544_().m_19482_(), String.format("%d:%02d", ticks / 1200, ticks / 20 % 60)));
        }
    }
}
