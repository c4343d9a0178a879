/*
 * Tests the mod's graves against one shared server level: a player's death leaving a grave,
 * recovery by the owner, placing a grave, waterlogging, soul interactions, breaking rules and
 * registry names. Most tests build a player with player(), kill it with deadWithItems() so its
 * slot-3 stack and chest armor go into a grave, then find that grave with grave(), which reads the
 * death handler's last-grave record. They act on the grave through use() or by calling the block's
 * methods directly. Each test works at its own x coordinate, so graves and dropped items from
 * different tests do not meet in the shared level. Config flags changed during a test are put back
 * in finally blocks.
 */
package ovh.corail.tombstone;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import ovh.corail.tombstone.api.capability.ITBCapability;
import ovh.corail.tombstone.block.BlockGraveMarble.MarbleType;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.EntityHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.api.capability.ISoulConsumer;
import ovh.corail.tombstone.block.BlockDecorativeGrave;
import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.block.BlockGraveMarble;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.block.ItemBlockGrave;
import ovh.corail.tombstone.block.SoulType;
import ovh.corail.tombstone.capability.SoulConsumerProvider;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.ConfigTombstone.Client.AutoEquipRule;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.InventoryHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.tileentity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.tileentity.BlockEntityPlayerGrave;

class GraveTest {
    /**
     * Every helper below reads and writes this one level, so positions from player() and put() all
     * land in the same world.
     */
    static final ServerLevel LEVEL = Game.SERVER.m_129783_();
    /**
     * A chest-slot armor item with stack size 1. The static block registers it under
     * test:grave_chest so it has a registry key like any game item. HelperTest reuses it as the
     * chest piece to be swapped out.
     */
    static final Item CHEST = new ArmorItem(null, EquipmentSlot.CHEST, new Item.Properties().m_41487_(1));
    /**
     * The decorative grave used by the placement, water, soul and ownership tests.
     */
    static final BlockDecorativeGrave SIMPLE = ModBlocks.DECORATIVE_GRAVES.get(GraveModel.GRAVE_SIMPLE);

    /**
     * A block that reports a water fluid state without being a fluid block. It stands in the death
     * cell to check that a player who disallows graves in water gets a grave elsewhere, in a cell
     * with no fluid.
     */
    static final Block WATER = new Block(BlockBehaviour.Properties.m_284310_()) {
        @Override
        public FluidState m_5888_(BlockState state) {
            return Fluids.f_76193_.m_76068_(false);
        }
    };

    static {
        // Registration runs once, when the class loads, so CHEST has a key before any test uses
        // it.
        ForgeRegistries.ITEMS.register(new ResourceLocation("test", "grave_chest"), CHEST);
    }

    @Test
    void deathLeavesAGraveWithTheInventoryThatItsOwnerRecoversEquipped() {
        // The position is read before the death because the player returned by deadWithItems is a
        // new object.
        ServerPlayer player = player("Dead A", 600);
        BlockPos death = player.m_20183_();
        player = deadWithItems(player);
        BlockPos pos = grave(player);
        // The death cell at x=600 is empty, so the grave takes exactly that cell.
        assertEquals(death, pos);
        assertSame(ModBlocks.GRAVES.get(GraveModel.getDefault()), at(pos).m_60734_());
        // Armor slot 2 is empty after the death because the chest piece went into the grave.
        assertTrue(player.m_150109_().f_35975_.get(2).m_41619_());
        assertEquals(InteractionResult.SUCCESS, use(player, pos));
        assertSame(CHEST, player.m_150109_().f_35975_.get(2).m_41720_());
        // The five items from main slot 3 come back in main slot 1, not in their old slot.
        assertEquals(5, player.m_150109_().f_35974_.get(1).m_41613_());
        // Once recovered, the grave block is removed and the cell becomes air.
        assertTrue(at(pos).m_60795_());
    }

    @Test
    void aGraveTakesTheNearestFreeCellInTheFavoriteMarble() {
        ServerPlayer player = player("Dead L", 710);
        PlayerPreference preference = preference(player);
        // WHITE marble shows up as MODEL_TEXTURE 1 on both graves checked below.
        preference.setMarbleType(MarbleType.WHITE);
        preference.setAllowGraveInWater(false);
        BlockPos first = grave(player = deadWithItems(player));
        // The respawned player is moved back to the first death spot, so the second grave has to
        // find another cell.
        player.m_6034_(710, 70, 500);
        BlockPos second = grave(player = deadWithItems(player));
        assertNotEquals(first, second);
        for (BlockPos pos : List.of(first, second)) {
            assertTrue(items(pos).containsAll(List.of(Items.f_42415_, CHEST)));
            assertEquals(1, at(pos).m_61143_(BlockGraveBase.MODEL_TEXTURE));
        }
        int x = 712;
        // Each blocker gets its own column through x++ (712, 713, 714). The death cell is filled
        // first, the grave goes elsewhere, and the blocker is left unchanged.
        for (BlockState state : List.of(Blocks.f_152499_.m_49966_(), SIMPLE.m_49966_(), WATER.m_49966_())) {
            player.m_6034_(x++, 70, 500);
            BlockPos death = player.m_20183_();
            LEVEL.m_46597_(death, state);
            BlockPos pos = grave(player = deadWithItems(player));
            assertEquals(state, at(death));
            assertTrue(items(pos).containsAll(List.of(Items.f_42415_, CHEST)));
            assertTrue(at(pos).m_60819_().m_76178_());
        }
    }

    @Test
    void theRespawnedPlayerKeepsHisKnowledgeHisSoulboundRodAndAKeyToHisGrave() {
        ServerPlayer dead = player("DeadM", 730);
        // The capability is rewarded before death, and after respawn it reads 2 perk points and
        // alignment level 2. This shows the values carry over to the new player object.
        dead.getCapability(TBCapabilityProvider.TB_CAPABILITY).ifPresent(cap -> cap.reward(dead, 300, 200));
        // The rod carries the "ancient" flag in main slot 5. It is asserted below to return in
        // slot 1 after respawn rather than go into the grave.
        dead.m_150109_().f_35974_.set(5, NBTStackHelper.setBoolean(new ItemStack(ModItems.fishing_rod_of_misadventure), "ancient", true));
        ServerPlayer player = deadWithItems(dead);
        assertNotSame(dead, player);
        // Game.kill hands back a new player that replaces the dead one in the server's player
        // list.
        assertTrue(Game.SERVER.m_6846_().m_11314_().contains(player) && !Game.SERVER.m_6846_().m_11314_().contains(dead));
        ITBCapability cap = player.getCapability(TBCapabilityProvider.TB_CAPABILITY).orElse(null);
        assertEquals(List.of(2, 2), List.of(cap.getTotalPerkPoints(), cap.getAlignmentLevel()));
        BlockPos pos = grave(player);
        // The respawned player holds a grave key in the main hand, and it points at the new grave.
        assertEquals(pos, ModItems.grave_key.getTombPos(player.m_21205_()).getPos());
        assertTrue(NBTStackHelper.getBoolean(player.m_150109_().f_35974_.get(1), "ancient"));
        // The grave holds exactly these two items in this order, so the soulbound rod is not among
        // them.
        assertEquals(List.of(Items.f_42415_, CHEST), items(pos));
        // Even with the last-grave tag removed, the teleport command still finds the grave. Its
        // second output line is "1", and the player ends up on the grave's position.
        EntityHelper.getPersistentTag(player).m_128473_(DeathHandler.LAST_GRAVE);
        assertEquals("1", Game.console("tbteleport grave DeadM DeadM").get(1));
        assertEquals(pos, player.m_20183_());
    }

    @Test
    void recoveringAGraveTakesItsKeyButLeavesTheKeyOfAnother() {
        ServerPlayer player = deadWithItems(player("DeadR", 750));
        BlockPos first = grave(player);
        player.m_6034_(752, 70, 500);
        player = deadWithItems(player);
        // Recovering the second grave consumes its key. The key found afterwards points to the
        // first grave.
        use(player, grave(player));
        assertEquals(first, ModItems.grave_key.getTombPos(InventoryHelper.findFirstInInventory(player, ModItems.grave_key)).getPos());
        use(player, first);
        // With both graves recovered, no key is left, and the teleport command then reports that
        // there is no grave, with "0".
        assertTrue(InventoryHelper.findFirstInInventory(player, ModItems.grave_key).m_41619_());
        assertEquals(List.of("tombstone.message.no_grave", "0"), Game.console("tbteleport grave DeadR DeadR"));
    }

    @Test
    void anOwnerWhoPrefersToolsOnTheHotbarGetsThemThereFirst() {
        ServerPlayer player = player("Dead N", 740);
        // Slot 20 is outside the hotbar, so landing in slot 1 shows the preference moved the rod
        // forward.
        player.m_150109_().f_35974_.set(20, new ItemStack(ModItems.fishing_rod_of_misadventure));
        player = deadWithItems(player);
        // Preferences are set on the respawned player, because that object performs the recovery.
        PlayerPreference preference = preference(player);
        preference.setPriorizeToolOnHotbar(true);
        preference.setAutoEquipRule(AutoEquipRule.NEVER);
        use(player, grave(player));
        assertSame(ModItems.fishing_rod_of_misadventure, player.m_150109_().f_35974_.get(1).m_41720_());
    }

    @Test
    void noGraveWhenTheConfigOrThePlayerRefusesIt() {
        ServerPlayer player = player("Dead B", 610);
        // With death handling switched off, no grave is made. The finally block turns it back on
        // so later tests get graves.
        ConfigTombstone.player_death.handlePlayerDeath.set(false);
        try {
            deadWithItems(player);
            assertTrue(at(player.m_20183_()).m_60795_());
        } finally {
            ConfigTombstone.player_death.handlePlayerDeath.set(true);
        }
        player = player("Dead B2", 612);
        preference(player).setDenyGraveOnDeath(true);
        deadWithItems(player);
        assertTrue(at(player.m_20183_()).m_60795_());
        // A player who refuses graves drops the chest piece as an item entity near the death spot
        // instead.
        assertTrue(drops(player.m_20183_()).stream().anyMatch(stack -> stack.m_150930_(CHEST)));
    }

    @Test
    void onlyTheOwnerRecoversItAndSneakingFollowsHisPreferences() {
        ServerPlayer owner = deadWithItems(player("Dead C", 620));
        BlockPos pos = grave(owner);
        // A player other than the owner gets PASS and the grave is not emptied.
        assertEquals(InteractionResult.PASS, use(player("Stranger C", 620), pos));
        PlayerPreference preference = preference(owner);
        preference.setActivateGraveBySneaking(false);
        preference.setAutoEquipRule(AutoEquipRule.NEVER);
        owner.sneaking = true;
        // The block's method is called directly with a sneaking owner. With sneak activation off,
        // the grave stays.
        at(pos).m_60734_().m_7892_(at(pos), LEVEL, pos, owner);
        assertFalse(at(pos).m_60795_());
        preference.setActivateGraveBySneaking(true);
        at(pos).m_60734_().m_7892_(at(pos), LEVEL, pos, owner);
        // With sneak activation on, the same call recovers the grave. Because of the NEVER
        // auto-equip rule, the chest piece lands in main slot 2 instead of the armor slot.
        assertTrue(at(pos).m_60795_());
        assertTrue(owner.m_150109_().f_35975_.get(2).m_41619_());
        assertSame(CHEST, owner.m_150109_().f_35974_.get(2).m_41720_());
    }

    @Test
    void placingAGraveFacesThePlayerWithTheStackTextureEngravingAndWater() {
        ServerPlayer player = player("Placer D", 630);
        // A yaw of 90 makes the placed grave face EAST.
        player.m_146922_(90F);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemBlockGrave.createDecorativeStack(GraveModel.GRAVE_SIMPLE, 1, "Bob"));
        BlockPos pos = put(630, ModBlocks.DECORATIVE_GRAVES.get(GraveModel.TOMBSTONE).m_49966_().m_61124_(BlockGraveBase.WATERLOGGED, true));
        // The hit targets the block below pos with face UP, so the placement cell is pos. That
        // cell already holds a waterlogged grave, so the computed state comes out waterlogged.
        BlockState state = SIMPLE.m_5573_(new BlockPlaceContext(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos.m_7495_(), false))));
        assertEquals(Direction.EAST, state.m_61143_(BlockStateProperties.f_61374_));
        // Texture 1 and the engraved flag come from the held stack made by createDecorativeStack
        // with texture 1 and the name "Bob".
        assertEquals(1, state.m_61143_(BlockGraveBase.MODEL_TEXTURE));
        assertTrue(state.m_61143_(BlockGraveBase.IS_ENGRAVED) && state.m_61143_(BlockGraveBase.WATERLOGGED));
        assertEquals(GraveModel.GRAVE_SIMPLE.getShape(Direction.EAST), SIMPLE.m_5940_(state, LEVEL, pos, null));
        assertEquals("tombstone.grave.grave_simple", SIMPLE.m_7705_());
    }

    @Test
    void onlyACreativePlayerBreaksAPlayerGraveAndItsItemsDrop() {
        ServerPlayer player = deadWithItems(player("Dead E", 640));
        BlockPos pos = grave(player);
        Block grave = at(pos).m_60734_();
        // Both destroy checks refuse the player grave, and a survival player's break attempt
        // returns false with the block left in place.
        assertFalse(grave.canEntityDestroy(at(pos), LEVEL, pos, player) || grave.m_6903_(null));
        assertFalse(grave.onDestroyedByPlayer(at(pos), LEVEL, pos, player, true, null));
        player.creative = true;
        assertTrue(grave.onDestroyedByPlayer(at(pos), LEVEL, pos, player, true, null));
        assertTrue(at(pos).m_60795_());
        // A creative player breaks the grave, and its two stored stacks (the slot-3 stack and the
        // chest piece) drop as item entities around pos.
        assertEquals(2, drops(pos).size());
    }

    @Test
    void aGraveReplacedBehindTheDeathHandlerComesBackWithItsItems() {
        ServerPlayer player = deadWithItems(player("Dead F", 650));
        BlockPos pos = grave(player);
        // The grave is overwritten with dark marble directly in the level, bypassing the death
        // handler. After one tick, the block entity at pos is a player grave again, carrying the
        // owner's name.
        LEVEL.m_46597_(pos, ModBlocks.dark_marble.m_49966_());
        Game.tick(1);
        assertEquals("Dead F", ((BlockEntityPlayerGrave) LEVEL.m_7702_(pos)).getFormattedInfo());
        use(player, pos);
        assertSame(CHEST, player.m_150109_().f_35975_.get(2).m_41720_());
    }

    @Test
    void waterFillsAGraveOnceAndABucketEmptiesIt() {
        BlockPos pos = put(660, SIMPLE.m_49966_());
        // Placing water succeeds once and sets WATERLOGGED. A second placement is then refused,
        // and picking the liquid up returns the bucket stack checked here and clears the flag.
        assertTrue(SIMPLE.m_7361_(LEVEL, pos, at(pos), Fluids.f_76193_.m_76068_(false)));
        assertTrue(at(pos).m_61143_(BlockGraveBase.WATERLOGGED));
        assertSame(Fluids.f_76193_, SIMPLE.m_5888_(at(pos)).m_76152_());
        assertFalse(SIMPLE.m_6044_(LEVEL, pos, at(pos), Fluids.f_76193_));
        assertSame(Items.f_42447_, SIMPLE.m_142598_(LEVEL, pos, at(pos)).m_41720_());
        assertFalse(at(pos).m_61143_(BlockGraveBase.WATERLOGGED));
    }

    @Test
    void aSoulReceptacleFreesASoulIntoAnEmptyGraveOnly() {
        ServerPlayer player = player("Freer H", 670);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.soul_receptacle));
        // The receptacle stacks to 1, so using it once empties the hand.
        assertEquals(1, player.m_21205_().m_41741_());
        BlockPos pos = put(670, SIMPLE.m_49966_());
        assertEquals(InteractionResult.SUCCESS, use(player, pos));
        // Freeing a soul into an empty grave sets a WEAK soul and sends two messages: success,
        // then knowledge gained with 10.
        assertEquals(SoulType.WEAK, at(pos).m_61143_(BlockDecorativeGrave.SOUL_TYPE));
        assertTrue(player.m_21205_().m_41619_());
        assertEquals(List.of(LangKey.MESSAGE_FREE_SOUL_SUCCESS.getKey(), "tombstone.message.knowledge_gained(10)"), player.messages.stream().map(m -> m.getString()).toList());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.soul_receptacle));
        Game.tick(10);
        // The grave already holds a soul, so a second receptacle fails with the failure message.
        assertEquals(InteractionResult.FAIL, use(player, pos));
        assertLast(player, LangKey.MESSAGE_FREE_SOUL_FAILED);
    }

    @Test
    void aStrongSoulMakesAnAncientRodOnceAndAnEmptyGraveRefuses() {
        ServerPlayer player = player("Fisher I", 680);
        ItemStack rod = new ItemStack(ModItems.fishing_rod_of_misadventure);
        player.m_21008_(InteractionHand.MAIN_HAND, rod);
        BlockPos pos = put(680, SIMPLE.m_49966_().m_61124_(BlockDecorativeGrave.SOUL_TYPE, SoulType.STRONG));
        assertEquals(InteractionResult.SUCCESS, use(player, pos));
        // A STRONG soul sets the "ancient" flag on the held rod and leaves the grave with
        // SoulType.NONE.
        assertTrue(NBTStackHelper.getBoolean(rod, "ancient"));
        assertEquals(SoulType.NONE, at(pos).m_61143_(BlockDecorativeGrave.SOUL_TYPE));
        Game.tick(10);
        use(player, pos);
        // The same rod, now flagged, is refused as already enchanted.
        assertLast(player, LangKey.MESSAGE_ENCHANT_ITEM_ALREADY_ENCHANTED);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.fishing_rod_of_misadventure));
        Game.tick(10);
        use(player, pos);
        // A fresh rod on the now-empty grave is refused for lack of a soul.
        assertLast(player, LangKey.MESSAGE_ENCHANT_ITEM_NO_SOUL);
    }

    @Test
    void sneakingInAGraveCallsTheHeldSoulConsumer() {
        List<Player> sneakers = new ArrayList<>();
        // A throwaway item whose capability is a soul consumer. It records each player passed to
        // onSneakGrave, so the list shows how often the grave reached it.
        Item item = new Item(new Item.Properties()) {
            @Override
            public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
                return new SoulConsumerProvider(new ISoulConsumer() {
                    public boolean isEnchanted(ItemStack stack) {
                        return false;
                    }

                    public ConsumeResult setEnchant(Level level, BlockPos pos, ServerPlayer player, ItemStack stack, int strength) {
                        return ConsumeResult.fail();
                    }

                    public void onSneakGrave(Level level, BlockPos pos, Player player, ItemStack stack) {
                        sneakers.add(player);
                    }
                });
            }
        };
        ServerPlayer player = player("Sneaker J", 690);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        BlockPos pos = put(690, SIMPLE.m_49966_());
        // The first call, at tick 0, is not sneaking. Of the two sneaking calls at tick counts 21
        // and 40, the assertion shows exactly one reaches the consumer.
        for (int tick : new int[] {0, 21, 40}) {
            player.sneaking = tick > 0;
            player.f_19797_ = tick;
            SIMPLE.m_7892_(at(pos), LEVEL, pos, player);
        }
        assertEquals(List.of(player), sneakers);
    }

    @Test
    void anEngravedGraveKeepsItsOwnerWhoAloneBreaksItIntoItsStack() {
        ServerPlayer owner = player("Owner K", 700), other = player("Other K", 700);
        BlockPos pos = put(700, SIMPLE.m_49966_().m_61124_(BlockGraveBase.MODEL_TEXTURE, 1));
        // The owner name stored in the block entity is the stack's engraved name "Kim", not the
        // placing player's name.
        SIMPLE.m_6402_(LEVEL, pos, at(pos), owner, ItemBlockGrave.createDecorativeStack(GraveModel.GRAVE_SIMPLE, 1, "Kim"));
        assertEquals("Kim", ((BlockEntityDecorativeGrave) LEVEL.m_7702_(pos)).getOwnerName());
        assertFalse(SIMPLE.canHarvestBlock(at(pos), LEVEL, pos, other));
        // For a player other than the owner, harvesting is refused, the destroy progress is 0, and
        // breaking fails.
        assertEquals(0F, SIMPLE.m_5880_(at(pos), other, LEVEL, pos));
        assertFalse(SIMPLE.onDestroyedByPlayer(at(pos), LEVEL, pos, other, true, null));
        assertTrue(SIMPLE.canHarvestBlock(at(pos), LEVEL, pos, owner));
        assertTrue(SIMPLE.onDestroyedByPlayer(at(pos), LEVEL, pos, owner, true, null));
        // When the owner breaks the grave, it drops as its own item with the engraved name and
        // texture 1 kept.
        ItemStack drop = drops(pos).get(0);
        assertSame(SIMPLE.m_5456_(), drop.m_41720_());
        assertEquals("Kim", EngravableHelper.getEngravedName(drop));
        assertEquals(1, ItemBlockGrave.getModelTexture(drop));
    }

    @Test
    void anEmptyGraveGetsASoulOnlyAtNight() {
        // A separate level is used so that its game time can be set freely without touching the
        // shared LEVEL.
        ServerLevel level = new ServerLevel(Level.f_46428_);
        level.m_46597_(BlockPos.f_121853_, SIMPLE.m_49966_());
        BlockEntityDecorativeGrave grave = (BlockEntityDecorativeGrave) level.m_7702_(BlockPos.f_121853_);
        CompoundTag due = new CompoundTag();
        // This tag is loaded into the block entity on every step before the level ticks.
        due.m_128405_("check_soul", 1);
        for (long time : new long[] {1000L, 14000L}) {
            // Up to 300 steps run at each time, stopping early once a soul appears. At 1000 (day,
            // in the 24000-tick cycle) none appears; at 14000 (night) the grave gets a WEAK soul.
            for (int i = 0; i < 300 && !level.m_8055_(BlockPos.f_121853_).m_61143_(BlockDecorativeGrave.SOUL_TYPE).hasSoul(); i++) {
                level.gameTime = time;
                grave.m_142466_(due);
                level.m_8793_(() -> true);
            }
            assertEquals(time > 1000L, level.m_8055_(BlockPos.f_121853_).m_61143_(BlockDecorativeGrave.SOUL_TYPE) == SoulType.WEAK);
        }
    }

    @Test
    void everyGraveModelAndBothMarblesAreRegistered() {
        for (GraveModel model : GraveModel.values()) {
            // Each decorative grave is registered under its model name. The matching player
            // grave's item uses the same name with a "player_" prefix.
            assertEquals(new ResourceLocation("tombstone", model.m_7912_()), ForgeRegistries.BLOCKS.getKey(ModBlocks.DECORATIVE_GRAVES.get(model)));
            assertEquals(new ResourceLocation("tombstone", "player_" + model.m_7912_()), ForgeRegistries.ITEMS.getKey(ModBlocks.GRAVES.get(model).m_5456_()));
        }
        BlockGraveMarble marble = (BlockGraveMarble) ModBlocks.white_marble;
        assertEquals("tombstone.block.white_marble", marble.m_7705_());
        // The expected destroy progress is 1/4/30 = 1/120 ≈ 0.008333, compared with a tolerance of
        // 1E-6.
        assertEquals(1F / 4F / 30F, marble.m_5880_(marble.m_49966_(), Game.PLAYER, LEVEL, BlockPos.f_121853_), 1E-6F);
    }

    static ServerPlayer player(String name, int x) {
        // Players stand on the z=500 row at the given x, away from the blocks that put() places on
        // the z=520 row.
        ServerPlayer player = Game.newPlayer(name);
        player.m_6034_(x, 70, 500);
        return player;
    }

    // kills the player holding diamonds and a chestplate: the player respawned in his place
    static ServerPlayer deadWithItems(ServerPlayer player) {
        // This overwrites main slot 3 and armor slot 2. Callers must continue with the player that
        // Game.kill returns, not with the argument.
        player.m_150109_().f_35974_.set(3, new ItemStack(Items.f_42415_, 5));
        player.m_150109_().f_35975_.set(2, new ItemStack(CHEST));
        return Game.kill(player);
    }

    static List<Item> items(BlockPos pos) {
        // Lists the item in every slot of the grave's item handler, in slot order. Empty slots
        // would appear too, so equality checks also fix the slot count.
        IItemHandler handler = LEVEL.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        return IntStream.range(0, handler.getSlots()).mapToObj(slot -> handler.getStackInSlot(slot).m_41720_()).toList();
    }

    static BlockPos grave(ServerPlayer player) {
        // Goes through the death handler's last-grave record for the player, which changes with
        // each new death.
        return DeathHandler.INSTANCE.getLastGrave(Game.SERVER, player).getPos();
    }

    static InteractionResult use(Player player, BlockPos pos) {
        // Interacts with the main hand and a null hit result, returning the block's result.
        return at(pos).m_60734_().m_6227_(at(pos), LEVEL, pos, player, InteractionHand.MAIN_HAND, null);
    }

    static BlockState at(BlockPos pos) {
        return LEVEL.m_8055_(pos);
    }

    static BlockPos put(int x, BlockState state) {
        // Fixed y=70 and z=520, so only x separates the tests' blocks.
        BlockPos pos = new BlockPos(x, 70, 520);
        LEVEL.m_46597_(pos, state);
        return pos;
    }

    static List<ItemStack> drops(BlockPos pos) {
        // The box from -1 to 2 is moved to pos. For pos (640,70,500) it spans 639..642 on x,
        // covering the cells next to pos on every side.
        return LEVEL.m_6443_(ItemEntity.class, new AABB(-1, -1, -1, 2, 2, 2).m_82338_(pos), e -> true).stream().map(ItemEntity::m_32055_).toList();
    }

    static void assertLast(Player player, LangKey key) {
        // Compares only the most recent message text with the key's text.
        assertEquals(key.getText().getString(), player.messages.get(player.messages.size() - 1).getString());
    }

    static PlayerPreference preference(ServerPlayer player) {
        // A fresh preference is built from the client config and attached to the player. Tests
        // change the returned object afterwards and expect the player to follow those changes.
        PlayerPreference preference = PlayerPreference.fromClientConfig();
        PlayerPreference.set(player, preference);
        return preference;
    }
}
