/*
 * Shared base for grave blocks. Each block faces a horizontal direction, carries a model-texture
 * index, an engraved flag and a waterlogged flag, and takes its shape from a GraveModel. Water is
 * handled through the bucket-pickup and liquid-container contracts. Entities and explosions cannot
 * destroy it, and only a creative player's break goes through. On the server, when a grave is
 * replaced by a non-grave, the subclass's onDrop runs if DeathHandler allows it. Otherwise a fast
 * callback puts the block back and reloads the block-entity data saved before removal.
 */
package ovh.corail.tombstone.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.registry.ModBlocks;

public abstract class BlockGraveBase extends HorizontalDirectionalBlock implements BucketPickup, LiquidBlockContainer, EntityBlock {

    public static final BooleanProperty IS_ENGRAVED = BooleanProperty.m_61465_("is_engraved");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Texture index is limited to 0 or 1.
     */
    public static final IntegerProperty MODEL_TEXTURE = IntegerProperty.m_61631_("model_texture", 0, 1);
    protected final GraveModel graveModel;

    public BlockGraveBase(BlockBehaviour.Properties builder, GraveModel graveModel) {
        // Push reaction is forced to IGNORE before the properties reach the superclass.
        super(builder.m_278166_(PushReaction.IGNORE));
        this.graveModel = graveModel;
        // The default state sets all four properties registered in m_7926_: north, texture 0, not
        // engraved, dry.
        m_49959_(m_49965_().m_61090_()
            .m_61124_(BlockStateProperties.f_61374_, Direction.NORTH)
            .m_61124_(MODEL_TEXTURE, 0)
            .m_61124_(IS_ENGRAVED, false)
            .m_61124_(WATERLOGGED, false));
    }

    //title propriety
    public String m_7705_() {
        // Translation key built from the model's serialized name.
        return "tombstone.grave." + graveModel.m_7912_();
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the opposite of the placer's horizontal direction. Texture and engraved flag
        // are read from the held stack. Waterlogged is true only when the target block is not
        // already this block and its fluid type is water; flowing water gives false.
        return m_49966_()
            .m_61124_(BlockStateProperties.f_61374_, context.m_8125_().m_122424_())
            .m_61124_(MODEL_TEXTURE, ItemBlockGrave.getModelTexture(context.m_43722_()))
            .m_61124_(WATERLOGGED, context.m_43725_().m_8055_(context.m_8083_()).m_60734_() != this && context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_)
            .m_61124_(IS_ENGRAVED, EngravableHelper.isEngraved(context.m_43722_()));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property set in the constructor and in m_5573_ must be registered here, or setting
        // it on a state throws.
        builder.m_61104_(BlockStateProperties.f_61374_, MODEL_TEXTURE, IS_ENGRAVED, WATERLOGGED);
    }

    //unbreakable block
    @Override
    public boolean canEntityDestroy(BlockState state, BlockGetter blockGetter, BlockPos pos, Entity entity) {
        return false;
    }

    /**
     * Left empty so an explosion does not remove the grave.
     */
    @Override
    public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {

    }

    @Override
    public boolean m_6903_(Explosion explosionIn) {
        return false;
    }

    @Override
    public boolean canDropFromExplosion(BlockState state, BlockGetter blockGetter, BlockPos pos, Explosion explosion) {
        return false;
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        // Only creative players break it. The effect plays on both sides, the grave is emptied
        // only on the server, and returning true lets the block go. Survival players get false and
        // the block stays.
        if (player.m_7500_()) {
            level.m_5898_(player, 2001, pos, Block.m_49956_(state));
            if (!level.m_5776_()) {
                DeathHandler.INSTANCE.removeAndEmptyPlayerGrave(level, pos);
            }
            return true;
        }
        return false;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only on the server, and only when the block leaves its category: player grave to
        // non-player-grave, or decorative to non-decorative. A state change inside a category,
        // such as waterlogging, skips this.
        if (!level.m_5776_() && (ModBlocks.isPlayerGrave(state.m_60734_()) && !ModBlocks.isPlayerGrave(newState.m_60734_()) || ModBlocks.isDecorativeGrave(state.m_60734_()) && !ModBlocks.isDecorativeGrave(newState.m_60734_()))) {
            if (DeathHandler.INSTANCE.canRemovePlayerGrave(level, pos)) {
                onDrop(level, pos, state);
            } else {
                // The block-entity data is captured now because the entity is gone after
                // super.m_6810_. The callback later sets the old state back, loads the data into
                // the new entity, marks it changed and sends a block update.
                Optional.ofNullable(level.m_7702_(pos)).ifPresent(grave -> {
                    CompoundTag oldNbt = grave.m_187480_();
                    CallbackHandler.addFastCallback(() -> {
                        level.m_46597_(pos, state);
                        Optional.ofNullable(level.m_7702_(pos)).ifPresent(newGrave -> {
                            newGrave.m_142466_(oldNbt);
                            newGrave.m_6596_();
                            level.m_7260_(pos, newState, state, 3);
                        });
                    });
                });
            }
        }
        // Called on every path, including after scheduling a restore.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    /**
     * Called only when DeathHandler allows removal; the subclass decides what to drop.
     */
    protected abstract void onDrop(Level level, BlockPos pos, BlockState state);

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState neighborState, LevelAccessor levelAccessor, BlockPos pos, BlockPos neighborPos) {
        if (state.m_61143_(WATERLOGGED)) {
            // Schedules a water tick so water spreads from a waterlogged grave after a neighbour
            // change.
            levelAccessor.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(levelAccessor));
        }
        return super.m_7417_(state, facing, neighborState, levelAccessor, pos, neighborPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Waterlogged graves report still water, all others an empty fluid.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : Fluids.f_76191_.m_76145_();
    }

    @Override
    public ItemStack m_142598_(LevelAccessor levelAccessor, BlockPos pos, BlockState state) {
        if (state.m_61143_(WATERLOGGED)) {
            // Draining clears the flag and yields a water bucket; a dry grave yields an empty
            // stack.
            levelAccessor.m_7731_(pos, state.m_61124_(WATERLOGGED, false), 3);
            return new ItemStack(Items.f_42447_);
        }
        return ItemStack.f_41583_;
    }

    @Override
    public Optional<SoundEvent> m_142298_() {
        return Fluids.f_76193_.m_142520_();
    }

    @Override
    public boolean m_6044_(BlockGetter blockGetter, BlockPos pos, BlockState state, Fluid fluid) {
        // Accepts only water, and only while dry.
        return !state.m_61143_(WATERLOGGED) && fluid == Fluids.f_76193_;
    }

    @Override
    public boolean m_7361_(LevelAccessor levelAccessor, BlockPos pos, BlockState state, FluidState fluidState) {
        // The client returns true without changing state; only the server sets the flag and
        // schedules the water tick.
        if (!state.m_61143_(WATERLOGGED) && fluidState.m_76152_() == Fluids.f_76193_) {
            if (!levelAccessor.m_5776_()) {
                levelAccessor.m_7731_(pos, state.m_61124_(WATERLOGGED, true), 3);
                levelAccessor.m_186469_(pos, fluidState.m_76152_(), fluidState.m_76152_().m_6718_(levelAccessor));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter blockGetter, BlockPos pos) {
        // True for every state.
        return true;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter blockGetter, BlockPos pos, CollisionContext context) {
        // Shape depends only on facing, so texture, engraving and water don't change it.
        return graveModel.getShape(state.m_61143_(BlockStateProperties.f_61374_));
    }

    public GraveModel getGraveModel() {
        return graveModel;
    }

    @Nullable
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(
        BlockEntityType<A> toCompare, BlockEntityType<E> entityType, BlockEntityTicker<? super E> ticker) {
        // Returns the ticker only when both types are the same object, otherwise null. Matching
        // types are what let the unchecked cast hold.
        return entityType == toCompare ? (BlockEntityTicker<A>) ticker : null;
    }
}
