package ovh.corail.tombstone.mixin.accessor;

import net.minecraft.world.entity.npc.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Villager.class)
public interface VillagerAccessor {
    /**
     * Calls the villager's private level-up: the next level of its profession with new trades.
     */
    @Invoker("increaseMerchantCareer")
    void callIncreaseMerchantCareer();
}
