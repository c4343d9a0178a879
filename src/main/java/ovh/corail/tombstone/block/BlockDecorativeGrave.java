/*
 * Decorative grave block whose block state carries a soul type, starting at NONE, and whose block
 * entity records an owner. Right-clicking with a soul receptacle puts a WEAK soul into an empty
 * grave; right-clicking with a soul-consuming item spends the stored soul to enchant that item and
 * lowers the soul type by the strength used. A sneaking player holding a soul consumer lets it
 * react while on the block. Owner checks on the block entity gate harvesting, the per-player break
 * value and breaking, and the drop carries the owner name.
 */
package ovh.corail.tombstone.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.capability.SoulConsumerProvider;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.compatibility.CompatibilityCurio;
import ovh.corail.tombstone.compatibility.SupportMods;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModSounds;
import ovh.corail.tombstone.registry.ModTriggers;
import ovh.corail.tombstone.tileentity.BlockEntityDecorativeGrave;

public final class BlockDecorativeGrave extends BlockGraveBase {
    /**
     * Soul state kept in the block state; the constructor sets it to NONE and only the interaction
     * handler changes it here.
     */
    public static final EnumProperty<SoulType> SOUL_TYPE = EnumProperty.m_61587_("soul_type", SoulType.class);

    public BlockDecorativeGrave(GraveModel graveModel) {
        super(BlockDecorativeGrave.getBuilder(), graveModel);
        this.m_49959_(this.m_49966_().m_61124_(SOUL_TYPE, SoulType.NONE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // SOUL_TYPE has to be added to the state definition, otherwise setting it on the default
        // state in the constructor would throw.
        builder.m_61104_(SOUL_TYPE);
    }

    @SuppressWarnings({"unchecked", "OptionalUsedAsFieldOrParameterType"})
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player playerIn, InteractionHand hand, BlockHitResult hit) {
        // Only the main-hand call continues; the offhand item is still examined below as a
        // candidate.
        if (!EntityHelper.isValidPlayer(playerIn) || hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.FAIL;
        }
        // find enchantable item and capability
        ISoulConsumer soulConsumer = null;
        ItemStack stack = ItemStack.f_41583_;
        // A receptacle leaves soulConsumer null, and the branch further down tells the two kinds
        // apart by this flag.
        boolean isSoulReceptacle = playerIn.m_21205_().m_150930_(ModItems.soul_receptacle);
        if (isSoulReceptacle) {
            stack = playerIn.m_21205_();
        } else {
            if (SupportMods.CURIOS.isLoaded()) {
                ItemStack magicBookSlotContent = CompatibilityCurio.instance.getStackInMagicBookSlot(playerIn);
                if (!magicBookSlotContent.m_41619_()) {
                    Optional<ISoulConsumer> optionalCap = magicBookSlotContent.getCapability(SoulConsumerProvider.CAP_SOUL_CONSUMER).filter(ISoulConsumer::isUsingOffhandToEnchant);
                    if (optionalCap.isPresent()) {
                        soulConsumer = optionalCap.get();
                        stack = magicBookSlotContent;
                    }
                }
            }
            // Each later source is tried only while nothing has been found yet, which is what
            // gives the curio slot priority over the offhand.
            if (stack.m_41619_() && !playerIn.m_21206_().m_41619_()) {
                Optional<ISoulConsumer> optionalCap = playerIn.m_21206_().getCapability(SoulConsumerProvider.CAP_SOUL_CONSUMER).filter(ISoulConsumer::isUsingOffhandToEnchant);
                if (optionalCap.isPresent()) {
                    soulConsumer = optionalCap.get();
                    stack = playerIn.m_21206_();
                }
            }
            if (stack.m_41619_() && !playerIn.m_21205_().m_41619_()) {
                // The always-true filter keeps any present capability, so main-hand consumers of
                // both kinds reach the check below.
                Optional<ISoulConsumer> optionalCap = playerIn.m_21205_().getCapability(SoulConsumerProvider.CAP_SOUL_CONSUMER).filter(c -> true);
                if (optionalCap.isPresent()) {
                    // A main-hand item that expects to sit in the offhand is refused, with the
                    // hint sent only on the server side.
                    if (optionalCap.get().isUsingOffhandToEnchant()) {
                        if (!playerIn.m_9236_().m_5776_()) {
                            LangKey.MESSAGE_ENCHANT_WITH_OFFHAND.sendMessage(playerIn);
                        }
                        return InteractionResult.FAIL;
                    } else {
                        soulConsumer = optionalCap.get();
                        stack = playerIn.m_21205_();
                    }
                }
            }
        }
        // Still empty means no receptacle and no usable consumer was found in any of the three
        // places.
        if (stack.m_41619_()) {
            return InteractionResult.FAIL;
        }
        if (playerIn.m_9236_().m_5776_()) {
            return EntityHelper.noGlobalItemCooldown(playerIn, stack) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        }
        ServerPlayer serverPlayer = (ServerPlayer) playerIn;
        if (isSoulReceptacle || soulConsumer != null) {
            // While on cooldown nothing happens, yet the method still returns SUCCESS below.
            if (EntityHelper.noGlobalItemCooldown(serverPlayer, stack)) {
                if (isSoulReceptacle) {
                    // The cooldown is set before the soul check, so even a refused attempt on an
                    // occupied grave is throttled.
                    EntityHelper.setGlobalItemCooldown(serverPlayer, stack, 10);
                    if (state.m_61143_(SOUL_TYPE).hasSoul()) {
                        LangKey.MESSAGE_FREE_SOUL_FAILED.sendMessage(serverPlayer);
                        return InteractionResult.FAIL;
                    }
                    LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
                    if (bolt != null) {
                        bolt.m_20219_(Vec3.m_82539_(pos));
                        bolt.m_20874_(true);
                        level.m_7967_(bolt);
                    }
                    // Flag 3 both updates neighbours and sends the new state to clients.
                    level.m_7731_(pos, state.m_61124_(SOUL_TYPE, SoulType.WEAK), 3);
                    LangKey.MESSAGE_FREE_SOUL_SUCCESS.sendSpecialMessage(serverPlayer);
                    // Creative players keep the receptacle; others lose the whole main-hand stack.
                    if (!serverPlayer.m_7500_()) {
                        serverPlayer.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                    }
                    // Rewards 10 plus the configured alignment points for freeing a soul.
                    serverPlayer.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> cap.reward(serverPlayer, 10, ConfigTombstone.alignment.pointsFreeSoulReceptacle.get()));
                    ModTriggers.FREE_SOUL.trigger(serverPlayer);
                } else {
                    // An already enchanted item is left untouched, but the cooldown at the end of
                    // this branch still applies.
                    if (soulConsumer.isEnchanted(stack)) {
                        LangKey.MESSAGE_ENCHANT_ITEM_ALREADY_ENCHANTED.sendMessage(serverPlayer);
                    } else {
                        SoulType soulType = state.m_61143_(SOUL_TYPE);
                        if (soulType.hasSoul()) {
                            int soulStrength = soulType.getSoulStrength();
                            if (soulConsumer.canEnchant(level, pos, serverPlayer, stack)) {
                                ISoulConsumer.ConsumeResult consumeResult = soulConsumer.setEnchant(level, pos, serverPlayer, stack, soulStrength);
                                if (consumeResult.result().success()) {
                                    // When the grave offers strength 2, the strength actually
                                    // consumed picks the advancement: 1 fires KNOWLEDGE_WASTED,
                                    // anything above 1 fires CREATE_ANCIENT_ITEM, and 0 or less
                                    // fires neither.
                                    if (soulStrength == 2) {
                                        if (consumeResult.soulStrength() == 1) {
                                            ModTriggers.KNOWLEDGE_WASTED.trigger(serverPlayer);
                                        } else if (consumeResult.soulStrength() > 1) {
                                            ModTriggers.CREATE_ANCIENT_ITEM.trigger(serverPlayer);
                                        }
                                    }
                                    // The soul type is lowered by the strength the consumer
                                    // reported, not by the strength the grave offered.
                                    level.m_7731_(pos, state.m_61124_(SOUL_TYPE, soulType.consume(consumeResult.soulStrength())), 3);
                                    // Calls resetCheckSoul on the block entity only if a
                                    // decorative grave entity is present at this position.
                                    Helper.getDecorativeGrave(level, pos).ifPresent(BlockEntityDecorativeGrave::resetCheckSoul);
                                    ModSounds.playSoundAllAround(ModSounds.MAGIC_USE01, SoundSource.PLAYERS, level, serverPlayer.m_20183_(), 0.5f, 0.5f);
                                    LangKey.sendSystemMessage(serverPlayer, consumeResult.message(), StyleType.MESSAGE_SPECIAL);
                                    ModTriggers.CONSUME_SOUL.trigger(serverPlayer);
                                    // Knowledge comes from the consumer and is granted with zero
                                    // alignment points, unlike the receptacle path.
                                    int rewardKnowledge = soulConsumer.getKnowledge();
                                    serverPlayer.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> cap.reward(serverPlayer, rewardKnowledge, 0));
                                } else {
                                    LangKey.sendSystemMessage(serverPlayer, consumeResult.message(), StyleType.COLOR_OFF);
                                }
                            } else {
                                LangKey.MESSAGE_ENCHANT_ITEM_NOT_ALLOWED.sendMessage(serverPlayer);
                            }
                        } else {
                            LangKey.MESSAGE_ENCHANT_ITEM_NO_SOUL.sendMessage(serverPlayer);
                        }
                    }
                    // Applied after every consumer outcome, including refusals and failed
                    // enchants.
                    EntityHelper.setGlobalItemCooldown(serverPlayer, stack, 10);
                }
            }
            // Reached after cooldown-blocked clicks and every consumer attempt whatever its
            // result; only the receptacle on an occupied grave returns FAIL instead.
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // The sneaking and alive checks run first, then TimeHelper.atInterval with 20 and the
        // player check; the main-hand stack is then passed to its soul consumer capability, if it
        // has one.
        if (entity.m_6144_() && entity.m_6084_() && TimeHelper.atInterval(entity, 20) && EntityHelper.isValidPlayer(entity)) {
            ItemStack stack = ((Player) entity).m_21205_();
            if (!stack.m_41619_()) {
                stack.getCapability(SoulConsumerProvider.CAP_SOUL_CONSUMER).ifPresent(soulConsumer -> soulConsumer.onSneakGrave(level, pos, (Player) entity, stack));
            }
        }
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!level.m_5776_()) {
            String engravedName = EngravableHelper.getEngravedName(stack);
            if (!engravedName.isEmpty()) {
                Helper.getDecorativeGrave(level, pos).ifPresent(tile -> tile.setOwner(Optional.ofNullable(placer).filter(Player.class::isInstance).map(Player.class::cast).map(p -> p.m_36316_().getId()).orElse(null), engravedName, TimeHelper.systemTime()));
            }
        }
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter blockGetter, BlockPos pos, Player player) {
        BlockEntity tile = blockGetter.getExistingBlockEntity(pos);
        // With no block entity or one of another type, nobody passes this check.
        return tile instanceof BlockEntityDecorativeGrave decorativeGrave && decorativeGrave.isOwner(player);
    }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter blockGetter, BlockPos pos) {
        BlockEntity tile = blockGetter.getExistingBlockEntity(pos);
        // Non-owners, and positions without a decorative grave entity, get 0f instead of the
        // parent's value.
        return tile instanceof BlockEntityDecorativeGrave decorativeGrave && decorativeGrave.isOwner(player) ? super.m_5880_(state, player, blockGetter, pos) : 0f;
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        // For an owner who will harvest, plays level event 2001 with the state's id and, on the
        // server, removes and empties the grave through DeathHandler, returning true without the
        // parent's removal; every other case falls through to the parent.
        if (willHarvest && Helper.getDecorativeGrave(level, pos).map(g -> g.isOwner(player)).orElse(false)) {
            level.m_5898_(player, 2001, pos, Block.m_49956_(state));
            if (!level.m_5776_()) {
                DeathHandler.INSTANCE.removeAndEmptyPlayerGrave(level, pos);
            }
            return true;
        }
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }


    @Override
    protected void onDrop(Level level, BlockPos pos, BlockState oldState) {
        // Rebuilds the drop from the grave model, the texture property and the stored owner name,
        // so the engraving survives being picked up; nothing drops if the block entity is already
        // gone.
        Helper.getDecorativeGrave(level, pos).ifPresent(grave -> Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), ItemBlockGrave.createDecorativeStack(graveModel, oldState.m_61143_(MODEL_TEXTURE), grave.getOwnerName())));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BlockEntityDecorativeGrave(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> entityType) {
        //noinspection unchecked
        return createTickerHelper(entityType, ModBlocks.tile_decorative_grave, level.m_5776_() ? (bLevel, bPos, bState, bEntity) -> BlockEntityDecorativeGrave.clientTick(bLevel, bPos, bState, (BlockEntityDecorativeGrave) bEntity) : (bLevel, bPos, bState, bEntity) -> BlockEntityDecorativeGrave.serverTick(bLevel, bPos, bState, (BlockEntityDecorativeGrave) bEntity));
    }

    /**
     * Static because the constructor needs it in the super call, before the instance exists.
     */
    private static BlockBehaviour.Properties getBuilder() {
        return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(20F, 18000000F).m_60953_(s -> 5).m_60918_(SoundType.f_56742_);
    }
}
