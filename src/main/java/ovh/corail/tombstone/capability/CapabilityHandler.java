package ovh.corail.tombstone.capability;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Attaches the capabilities of the mod: knowledge to the players, protection to the living
 * entities, servant and spell casting to the mobs, friendship to the foxes and the soul consumer
 * to the vanilla bundles.
 */
@Mod.EventBusSubscriber(modid = "tombstone")
public final class CapabilityHandler {
    @SubscribeEvent
    public static void onAttachEntityCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // the loader's bus does not tell the generic types apart
        if (event.getGenericType() != Entity.class || !(event.getObject() instanceof LivingEntity entity)) {
            return;
        }
        event.addCapability(ProtectedEntityProvider.RL, new ProtectedEntityProvider());
        if (entity instanceof Player) {
            event.addCapability(TBCapabilityProvider.RL, new TBCapabilityProvider());
        } else if (entity instanceof Mob) {
            event.addCapability(ServantEntityProvider.RL, new ServantEntityProvider(ServantEntityImpl::new));
            event.addCapability(SpellCasterProvider.RL, new SpellCasterProvider(SpellCasterImpl::new));
            if (entity instanceof Fox) {
                event.addCapability(FriendlyAnimalProvider.RL, new FriendlyAnimalProvider());
            }
        }
    }

    // a servant that comes back with its level gets its AI again
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof PathfinderMob mob) {
            mob.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).filter(cap -> cap.getOwnerId().isPresent()).ifPresent(cap -> cap.setAI(mob));
        }
    }

    @SubscribeEvent
    public static void onAttachStackCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        if (event.getGenericType() == ItemStack.class && event.getObject().m_41720_() == Items.f_151058_) {
            event.addCapability(SoulConsumerProvider.RL, new SoulConsumerProvider(new SoulConsumerBundle()));
        }
    }
}
