// Stand-in for the DruidCraft mod itself: registers one of its tameable monsters.
package com.vulp.druidcraft;

import com.vulp.druidcraft.entities.TameableMonsterEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "druidcraft", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DruidCraft {
    @SubscribeEvent
    static void onRegister(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.ENTITY_TYPES, new ResourceLocation("druidcraft", "beetle"), () -> EntityType.Builder.m_20704_(TameableMonsterEntity::new, MobCategory.CREATURE).m_20712_("druidcraft:beetle"));
    }
}
