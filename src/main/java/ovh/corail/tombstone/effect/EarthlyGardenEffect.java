/*
 * A neutral effect that, once each 20 ticks of duration and only on the server, tries to grow
 * plants at a random spot near the entity. It first tries to place a random plant there. If that
 * fails, it falls back in this order: the Forge bone-meal event for valid players, direct
 * BonemealableBlock growth, underwater growth through BoneMealItem, and finally planting one block
 * down or up. Each success plays level event 1505 at the affected position.
 */
package ovh.corail.tombstone.effect;

import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraftforge.event.ForgeEventFactory;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;

public final class EarthlyGardenEffect extends MobEffect {
    public EarthlyGardenEffect() {
        super(MobEffectCategory.NEUTRAL, -14693540);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        Level level = entity.m_9236_();
        if (!level.m_5776_()) {
            // Subtracting 0.5 from a sample centred on 0 pulls the offsets negative. A sample of 0
            // gives (0 - 0.5) * 10 = -5 on x and z and -1 on y. The int cast truncates toward
            // zero, so a sample of 0.3 gives -2 and a sample of 1.0 gives 5.
            BlockPos pos = entity.m_20183_().m_7918_((int) ((Helper.RANDOM.nextGaussian() - 0.5D) * 10D), (int) ((Helper.RANDOM.nextGaussian() - 0.5D) * 2D), (int) ((Helper.RANDOM.nextGaussian() - 0.5D) * 10D));
            // The state is read before the placement try; a failed try sets no block, so the later
            // checks still see this state.
            BlockState state = level.m_8055_(pos);
            if (!tryToPlaceRandomPlant(level, pos)) {
                // Only valid players go through ForgeEventFactory. A result above zero counts as
                // handled, below zero (denied) stops here.
                int bonemeal = EntityHelper.isValidPlayer(entity) ? ForgeEventFactory.onApplyBonemeal((Player) entity, level, pos, state, new ItemStack(Items.f_42499_)) : 0;
                if (bonemeal != 0) {
                    if (bonemeal > 0) {
                        level.m_46796_(1505, pos, 0);
                    }
                } else if (!level.m_5776_() && state.m_60734_() instanceof BonemealableBlock && ((BonemealableBlock) state.m_60734_()).m_7370_(level, pos, state, false) && ((BonemealableBlock) state.m_60734_()).m_214167_(level, Helper.RANDOM_SOURCE, pos, state)) {
                    ((BonemealableBlock) state.m_60734_()).m_214148_((ServerLevel) level, Helper.RANDOM_SOURCE, pos, state);
                    // Reached only when both m_7370_ and m_214167_ accept the block and m_214148_
                    // has run with the shared random source.
                    level.m_46796_(1505, pos, 0);
                } else if (state.m_60819_().m_192917_(Fluids.f_76193_) && BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), level, pos, Direction.UP)) {
                    // Covers a water spot where BoneMealItem's underwater growth succeeded; the
                    // level event is played at pos.m_7495_() instead of pos.
                    level.m_46796_(1505, pos.m_7495_(), 0);
                } else if (!tryToPlaceRandomPlant(level, pos.m_7495_())) {
                    // This is the last fallback: pos.m_7494_() is tried only if pos.m_7495_()
                    // fails, and the result of that second try is ignored.
                    tryToPlaceRandomPlant(level, pos.m_7494_());
                }
            }
        }
    }

    /**
     * Returns true only when a block was actually set. The spot must pass m_247087_ and must not
     * already be in tag f_13041_. Candidates are the default states of tag f_13050_ if the spot
     * holds water, otherwise of f_13041_, kept only if m_60710_ accepts them at pos.
     */
    private boolean tryToPlaceRandomPlant(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_247087_() && !state.m_204336_(BlockTags.f_13041_)) {
            // If getRandomInList yields no state, orElse(false) makes the method return false.
            return Helper.<BlockState>getRandomInList(StreamSupport.stream(BuiltInRegistries.f_256975_.m_206058_(state.m_60819_().m_192917_(Fluids.f_76193_) ? BlockTags.f_13050_ : BlockTags.f_13041_).spliterator(), false).map(Holder::m_203334_).map(Block::m_49966_).filter(s -> s.m_60710_(level, pos)).collect(Collectors.toList())).map(plantState -> {
                boolean isLeaves = plantState.m_60734_() instanceof LeavesBlock;
                // Leaves need a full-block collision shape directly below. Otherwise this one pick
                // is dropped and false is returned without trying another candidate.
                if (isLeaves) {
                    BlockState belowState = level.m_8055_(pos.m_7495_());
                    if (belowState.m_60812_(level, pos.m_7495_()) != Shapes.m_83144_()) {
                        return false;
                    }
                }
                // Leaves are placed with f_54419_ set to true; flag 3 makes the change notify
                // neighbours and clients.
                level.m_7731_(pos, isLeaves ? plantState.m_61124_(LeavesBlock.f_54419_, true) : plantState, 3);
                level.m_46796_(1505, pos, 0);
                return true;
            }).orElse(false);
        }
        return false;
    }

    /**
     * Runs when the remaining duration is a multiple of 20, for example at 200, 180 and 160.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration % 20 == 0;
    }
}
