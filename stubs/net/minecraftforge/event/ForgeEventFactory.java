// Stand-in for net.minecraftforge.event.ForgeEventFactory: only the members this mod calls.
package net.minecraftforge.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;

public class ForgeEventFactory {
    public static ItemStack onItemUseFinish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
        // No event is posted, so result comes back unchanged, while Forge lets the listeners of a
        // finish event replace it.
        return result;
    }

    public static int onApplyBonemeal(Player player, Level level, BlockPos pos, BlockState state, ItemStack stack) {
        return MinecraftForge.EVENT_BUS.post(new BonemealEvent(player)) ? -1 : 0;
    }
}
