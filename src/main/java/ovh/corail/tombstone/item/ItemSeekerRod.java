/*
 * Turns a carried rod into a two-stage hunt whose whole progress lives in the stack's NBT under
 * three keys. On the server, while no location is stored, the rod searches for the nearest village
 * from a randomly offset point, retrying after a cooldown when none is found. Once a location is
 * stored and the player is within 30 blocks of it horizontally, the rod samples a random nearby
 * chunk for a block entity of getTargetType and stores its exact position with a found flag. Using
 * the rod on that exact block then rewards the player and consumes the rod, while the client shows
 * tooltip lines and an on-screen hint.
 */
package ovh.corail.tombstone.item;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.items.ItemHandlerHelper;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.event.ClientEventHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.LootHelper;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;

public class ItemSeekerRod extends ItemGeneric {
    /**
     * These NBT keys are read and written by name, so renaming one makes existing stacks lose that
     * part of their progress.
     */
    protected static final String TARGET_FOUND_NBT_BOOL = "target_found";
    protected static final String SEARCH_COOLDOWN_NBT_LONG = "search_cooldown";
    protected static final String TARGET_NBT_LOCATION = "target_location";

    public ItemSeekerRod() {
        this("seeker_rod", SharedConfigTombstone.allowed_magic_items.allowSeekerRod::get);
        withEffect().withBetaInfo();
    }

    /**
     * Subclasses pass their own name and enabling switch here; the public constructor supplies the
     * seeker rod's config flag.
     */
    protected ItemSeekerRod(String name, BooleanSupplier supplierEnabled) {
        super(name, getBuilder().m_41487_(1).m_41486_(), supplierEnabled);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, Level worldIn, List<Component> tooltip) {
        addItemDesc(tooltip);
        // The distance line shows when no client player is available or the player is outside
        // village range, and it gives way to the on-screen message once within range.
        if (Optional.ofNullable(ModTombstone.PROXY.getClientPlayer()).map(p -> !isInVillageRange(p, stack)).orElse(true)) {
            addItemDistance(tooltip, getCurrentTarget(stack));
        }
        // The use text picks variant "2" after the target block is found, and "1" before.
        addItemUse(tooltip, isTargetFound(stack) ? "2" : "1");
        super.addTooltipInfo(stack, worldIn, tooltip);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6879_().m_6270_(StyleType.MESSAGE_SPECIAL);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // All four checks must pass, so a rod that only knows the village fails here until the
        // found flag is set and the clicked block equals the stored position.
        if (EntityHelper.isValidPlayer(context.m_43723_()) && isTargetFound(stack) && isInVillageRange(context.m_43723_(), stack) && context.m_8083_().equals(getCurrentTarget(stack).getPos())) {
            // Only the server gives the reward and shrinks the stack, yet both sides return
            // SUCCESS.
            if (!context.m_43723_().m_9236_().m_5776_()) {
                giveReward((ServerPlayer) context.m_43723_(), context.m_8083_());
                stack.m_41774_(1);
            }
            return InteractionResult.SUCCESS;
        } else {
            return InteractionResult.FAIL;
        }
    }

    /**
     * Applies a capability reward with 3 and 0, gives a loot item computed for the target
     * position, then sends a message and plays a sound at the target rather than at the player.
     */
    protected void giveReward(final ServerPlayer player, final BlockPos targetPos) {
        player.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(capability -> capability.reward(player, 3, 0));
        player.m_6756_(300);
        ItemHandlerHelper.giveItemToPlayer(player, LootHelper.getSeekerRodReward(player.m_284548_(), targetPos, player));
        LangKey.MESSAGE_SEEKER_ROD.sendMessage(player);
        player.m_9236_().m_5594_(null, targetPos, SoundEvents.f_11700_, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        // Runs on each inventory tick and ignores stacks that are not this item or holders that
        // are not valid players.
        if (stack.m_150930_(this) && worldIn != null && EntityHelper.isValidPlayer(entityIn)) {
            if (worldIn.m_5776_()) {
                // Only the selected rod of the local player, when in range, sets the on-screen
                // text, and it sets it again each tick.
                if (isSelected && entityIn.equals(ModTombstone.PROXY.getClientPlayer()) && isInVillageRange((Player) entityIn, stack)) {
                    ClientEventHandler.toDisplay = getMessageToDisplay(stack);
                }
            } else {
                final ServerPlayer player = (ServerPlayer) entityIn;
                // An origin location stands for "no village known yet".
                if (getCurrentTarget(stack).isOrigin()) {
                    // the seeker rod does not know where the nearest village is, search for it
                    // wait for the cooldown between two searches
                    if (NBTStackHelper.hasTimer(TimeHelper.worldTicks(player.m_9236_()), stack, SEARCH_COOLDOWN_NBT_LONG, 1200)) {
                        return;
                    }
                    // random offset of 200 to 600 blocks on one axis and up to 500 blocks on the other
                    final int farCentre = Helper.RANDOM.nextBoolean() ? -400 : 400;
                    // With farCentre = 400 and nextInt returning 0, farOffset is 200; with farCentre =
                    // -400 and 400, it is -200, so farOffset is never within 200 blocks of the player.
                    final int farOffset = farCentre + Helper.RANDOM.nextInt(401) - 200;
                    // spreadOffset ranges from -500 to 500.
                    final int spreadOffset = Helper.RANDOM.nextInt(1001) - 500;
                    final boolean farOnZ = Helper.RANDOM.nextBoolean();
                    assert player.m_20194_() != null;
                    // The flag farOnZ decides which of the x and z axes gets the 200 to 600 offset and
                    // which gets the up-to-500 one.
                    final Location loc = Helper.findNearestVillage(player.m_20194_().m_129783_(), player.m_20183_().m_7918_(farOnZ ? spreadOffset : farOffset, 0, farOnZ ? farOffset : spreadOffset));
                    if (loc.isOrigin()) {
                        // no village found, retry after the cooldown
                        NBTStackHelper.setLong(stack, SEARCH_COOLDOWN_NBT_LONG, TimeHelper.worldTicks(player.m_9236_()) + 1200L);
                    } else {
                        NBTStackHelper.setLocation(stack, TARGET_NBT_LOCATION, loc);
                    }
                } else if (!isTargetFound(stack) && isInVillageRange(player, stack) && Helper.RANDOM.nextInt(10) == 0) {
                    // look for the target block entity in a random chunk around the player
                    final BlockPos playerPos = player.m_20183_();
                    // The chunk is the player's chunk column shifted by -1, 0 or +1 on each axis,
                    // so it is one of the 3 by 3 around the player; an empty match list leaves the
                    // stack unchanged.
                    Helper.getRandomInList(player.m_9236_().m_6325_(
                            SectionPos.m_123171_(playerPos.m_123341_()) + Helper.RANDOM.nextInt(3) - 1,
                            SectionPos.m_123171_(playerPos.m_123343_()) + Helper.RANDOM.nextInt(3) - 1).m_62954_()
                            .entrySet().stream()
                            .filter(entry -> getTargetType().equals(entry.getValue().m_58903_()))
                            .map(Map.Entry::getKey)
                            .collect(Collectors.toList())
                    ).ifPresent(pos -> {
                        // Overwriting the village location with the block's position means range
                        // checks and the tooltip distance now measure to that block.
                        NBTStackHelper.setBoolean(stack, TARGET_FOUND_NBT_BOOL, true);
                        NBTStackHelper.setLocation(stack, TARGET_NBT_LOCATION, new Location(pos, player.m_9236_()));
                    });
                }
            }
        }
    }

    /**
     * Subclasses override this to seek a different block entity type.
     */
    protected BlockEntityType<? extends BlockEntity> getTargetType() {
        return BlockEntityType.f_58909_;
    }

    protected String getMessageToDisplay(ItemStack stack) {
        return (isTargetFound(stack) ? LangKey.MESSAGE_USE_SEEKER_ROD : LangKey.MESSAGE_FIND_BELL).getText().getString();
    }

    public boolean isTargetFound(ItemStack stack) {
        return NBTStackHelper.getBoolean(stack, TARGET_FOUND_NBT_BOOL);
    }

    public Location getCurrentTarget(ItemStack stack) {
        return NBTStackHelper.getLocation(stack, TARGET_NBT_LOCATION);
    }

    public boolean isInVillageRange(Player player, ItemStack stack) {
        // Outside the f_46428_ level the rod is never in range.
        if (!player.m_9236_().m_46472_().equals(Level.f_46428_))
            return false;
        final Location targetLocation = getCurrentTarget(stack);
        if (targetLocation.isOrigin())
            return false;
        // Distance is taken from the block's centre in x and z only, compared squared: dx 20 and
        // dz 22 give 400 + 484 = 884, below 900, so in range.
        double dx = (targetLocation.x + 0.5D) - player.m_20185_();
        double dz = (targetLocation.z + 0.5D) - player.m_20189_();
        return dx * dx + dz * dz < 30 * 30;
    }
}
