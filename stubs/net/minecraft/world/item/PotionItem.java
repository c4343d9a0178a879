// Stand-in for net.minecraft.world.item.PotionItem: only the members this mod calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        PotionUtils.m_43555_(stack, tooltip, 1F);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        CompoundTag tag = stack.m_41783_();
        Potion potion = tag == null ? null : ForgeRegistries.POTIONS.getValue(new ResourceLocation(tag.m_128461_("Potion")));
        if (potion != null && !level.f_46443_) {
            for (MobEffectInstance effect : potion.m_43488_().stream().map(MobEffectInstance::new).toList()) {
                entity.m_7292_(effect);
            }
        }
        // Shrinks the stack even in creative and never gives a glass bottle back, unlike the
        // game's potion item.
        stack.m_41774_(1);
        return stack;
    }
}
