/*
 * Checks behaviour the mod adds to game classes, by observing the game objects themselves rather
 * than the mod's own code. The tests cover servant zombie villagers, spell-caster ticking,
 * untargetable effects, attack flags, arm rendering, alchemist potions, a shader rewrite, spawn
 * protection around graves, toast messages and accessors. Every test uses the shared server level
 * LEVEL. Servants are zombies given an owner id through their servant capability by the zombie
 * helper. Global state changed along the way (shader pack name, spawn protection, the client
 * player) is put back in finally blocks.
 */
package ovh.corail.tombstone;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.shaders.Program;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.coderbot.iris.Iris;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.capability.TBCapability;
import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.event.ClientEventHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.mixin.accessor.VillagerAccessor;
import ovh.corail.tombstone.recipe.DisableableShapedRecipe;
import ovh.corail.tombstone.recipe.DisableableShapelessRecipe;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModPerks;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class MixinTest {
    static final ServerLevel LEVEL = Game.SERVER.m_129783_();

    /**
     * A null owner leaves a wild mob and any id makes it a servant. Because of ifPresent, a mob
     * without the capability stays unowned without error.
     */
    static ZombieVillager zombie(UUID owner) {
        ZombieVillager zombie = EntityType.f_20530_.m_20615_(LEVEL);
        zombie.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).ifPresent(cap -> cap.setOwnerId(owner));
        return zombie;
    }

    @Test
    void servantsNeitherBurnInTheSunNorDespawn() {
        ZombieVillager wild = zombie(null), servant = zombie(UUID.randomUUID());
        // no player within 128 blocks
        wild.m_6034_(0D, 64D, -20000D);
        servant.m_6034_(0D, 64D, -20000D);
        // Far from any player, the wild zombie gets a sun-burn tick and the servant does not.
        assertTrue(wild.isSunBurnTick());
        assertFalse(servant.isSunBurnTick());
        // After one m_6043_ call, only the wild zombie has been removed.
        wild.m_6043_();
        servant.m_6043_();
        assertFalse(wild.m_6084_());
        assertTrue(servant.m_6084_());
    }

    @Test
    void mobTickRunsTheSpellCasterTimer() {
        ZombieVillager caster = zombie(null);
        var cap = caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).resolve().orElseThrow();
        // A cast started with arguments 1 and 7 must end after a single mob tick and leave a spell
        // cooldown behind.
        cap.startCasting(caster, 1, 7);
        caster.m_8119_();
        assertFalse(cap.isCasting());
        assertTrue(cap.hasSpellCooldown());
    }

    @Test
    void onlyTheOwnerMayLeashAServant() {
        ServerPlayer owner = Game.newPlayer("i11leash"), other = Game.newPlayer("i11other");
        ZombieVillager servant = zombie(owner.m_20148_());
        // Only the owner passes m_6573_; another player fails, and so does the owner on an unowned
        // zombie.
        assertTrue(servant.m_6573_(owner));
        assertFalse(servant.m_6573_(other));
        assertFalse(zombie(null).m_6573_(owner));
    }

    @Test
    void ghostlyShapeAndDiversionCannotBeTargeted() {
        ZombieVillager mob = zombie(null);
        ServerPlayer ghost = Game.newPlayer("i11ghost"), diverted = Game.newPlayer("i11diverted"), plain = Game.newPlayer("i11plain");
        ghost.m_7292_(new MobEffectInstance(ModEffects.ghostly_shape, 200));
        diverted.m_7292_(new MobEffectInstance(ModEffects.diversion, 200));
        // The ghost is handed to the mob three ways: m_6703_, the f_26372_ brain memory holding
        // its UUID, and m_6710_. All three must come back empty.
        mob.m_6703_(ghost);
        mob.m_6274_().m_21886_(MemoryModuleType.f_26372_, Optional.of(ghost.m_20148_()));
        mob.m_6710_(ghost);
        assertNull(mob.m_5448_());
        assertNull(mob.m_21188_());
        assertFalse(mob.m_6274_().m_21874_(MemoryModuleType.f_26372_));
        mob.m_6710_(diverted);
        assertNull(mob.m_5448_());
        // A plain player is accepted as a target, so the blocking depends on the effects and not
        // on the player.
        mob.m_6710_(plain);
        assertSame(plain, mob.m_5448_());
    }

    @Test
    void attackFlagsTheMainHandUntilTheStrengthTickerResets() {
        // One-element array so the anonymous subclass can report what it saw back to the test.
        boolean[] flagged = {false};
        // The override reads attack_mainhand when the ticker resets, while the attack is still
        // running. Once attack returns, the flag must be gone from the persistent tag.
        ServerPlayer player = new ServerPlayer(Game.SERVER, LEVEL, new GameProfile(UUID.randomUUID(), "i11attack")) {
            @Override
            public void resetAttackStrengthTicker() {
                flagged[0] = EntityHelper.getPersistentTag(this).m_128471_("attack_mainhand");
                super.resetAttackStrengthTicker();
            }
        };
        player.attack(zombie(null));
        assertTrue(flagged[0]);
        assertFalse(EntityHelper.getPersistentTag(player).m_128441_("attack_mainhand"));
    }

    @Test
    void ghostlyShapeDrawsTheFirstPersonArmTranslucent() {
        AbstractClientPlayer player = new AbstractClientPlayer(new ClientLevel(Level.f_46428_), new GameProfile(UUID.randomUUID(), "i11arm"));
        List<Float> alphas = new ArrayList<>();
        // Stub part that records each draw's alpha instead of rendering anything.
        ModelPart part = new ModelPart() {
            @Override
            public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
                alphas.add(a);
            }
        };
        PlayerRenderer renderer = new PlayerRenderer(new EntityRendererProvider.Context());
        // The expected list holds one draw at full alpha before the effect and two at 0.3 after
        // it.
        renderer.renderHand(new PoseStack(), type -> null, 0, player, part, part);
        player.m_7292_(new MobEffectInstance(ModEffects.ghostly_shape, 200));
        renderer.renderHand(new PoseStack(), type -> null, 0, player, part, part);
        assertEquals(List.of(1F, 0.3F, 0.3F), alphas);
    }

    @Test
    void alchemistLengthensGoodPotionsAndTheirTooltip() {
        ServerPlayer drinker = Game.newPlayer("i11alchemist");
        setAlchemist(drinker);
        PotionItem potion = new PotionItem(new Item.Properties());
        potion.m_5922_(potion(potion), LEVEL, drinker);
        // A level-2 alchemist gets 4320 ticks against the base 3600 below, which is 3600 × 1.2.
        assertEquals(4320, drinker.m_21124_(ModEffects.reach).m_19557_());
        ServerPlayer plain = Game.newPlayer("i11sober");
        potion.m_5922_(potion(potion), LEVEL, plain);
        assertEquals(3600, plain.m_21124_(ModEffects.reach).m_19557_());

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel client = new ClientLevel(Level.f_46428_);
        // The tooltip check needs an alchemist client player. One is installed here and cleared in
        // finally so no other test sees it.
        mc.f_91074_ = new AbstractClientPlayer(client, new GameProfile(UUID.randomUUID(), "i11client"));
        try {
            setAlchemist(mc.f_91074_);
            List<Component> tooltip = new ArrayList<>();
            potion.m_7373_(potion(potion), client, tooltip, new TooltipFlag());
            potion.m_7373_(potion(Items.f_42739_), client, tooltip, new TooltipFlag());
            // 3:36 is 4320 ticks at 20 per second, i.e. 216 s. The stack of Items.f_42739_ shows
            // 0:54, i.e. 1080 ticks.
            assertEquals("potion.withDuration(effect.tombstone.reach, 3:36)", tooltip.get(0).getString());
            assertEquals("potion.withDuration(effect.tombstone.reach, 0:54)", tooltip.get(1).getString());
        } finally {
            mc.f_91074_ = null;
        }
    }

    /**
     * Perk level 2 reaches the capability by deserialising a tag; orElseThrow fails if the player
     * has no such capability.
     */
    static void setAlchemist(Player player) {
        CompoundTag perks = new CompoundTag(), tag = new CompoundTag();
        perks.m_128405_(ModPerks.alchemist.getTranslationKey(), 2);
        tag.m_128365_("perks", perks);
        ((TBCapability) player.getCapability(TBCapabilityProvider.TB_CAPABILITY).resolve().orElseThrow()).deserializeNBT(tag);
    }

    static ItemStack potion(Item item) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128359_("Potion", "tombstone:reach");
        return stack;
    }

    @Test
    void particleShaderAlphaTestIsLoweredOnlyUnderAShaderPack() throws Exception {
        // Only a fragment shader under an active pack has the alpha-test variable replaced by the
        // literal 0.0031. A vertex shader, or any shader with no pack, keeps the source unchanged.
        String source = "if (iris_FragData0.a > iris_currentAlphaTest) discard;";
        Iris.currentPackName = "pack";
        try {
            Program.compileShaderInternal(Program.Type.FRAGMENT, "particles", stream(source), "particles", null);
            assertEquals("if (iris_FragData0.a > 0.0031) discard;", Program.lastSource);
            Program.compileShaderInternal(Program.Type.VERTEX, "particles", stream(source), "particles", null);
            assertEquals(source, Program.lastSource);
        } finally {
            // The pack name goes back to (off) so the no-pack case below and other tests see no
            // pack.
            Iris.currentPackName = "(off)";
        }
        Program.compileShaderInternal(Program.Type.FRAGMENT, "particles", stream(source), "particles", null);
        assertEquals(source, Program.lastSource);
    }

    static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void gravesStayUsableUnderSpawnProtection() {
        ServerPlayer player = Game.newPlayer("i11protected");
        // The grave and a plain block sit side by side. With spawnProtection 16 both are inside
        // the protected area, but only the grave may still be used. The setting is reset to 0 in
        // finally.
        BlockPos grave = new BlockPos(-9, 90, 11), stone = new BlockPos(-10, 90, 11);
        LEVEL.m_46597_(grave, ModBlocks.DECORATIVE_GRAVES.values().iterator().next().m_49966_());
        LEVEL.m_46597_(stone, Blocks.f_152499_.m_49966_());
        Game.SERVER.spawnProtection = 16;
        try {
            assertTrue(player.mayInteract(LEVEL, grave));
            assertFalse(player.mayInteract(LEVEL, stone));
        } finally {
            Game.SERVER.spawnProtection = 0;
        }
    }

    @Test
    void screenMessageIsTakenUpWhenToastsRender() {
        Minecraft mc = Minecraft.m_91087_();
        // The pending message is static. Rendering the toast layer must take it up and leave null
        // behind.
        ClientEventHandler.toDisplay = "i11 message";
        new ToastComponent(mc).render(new GuiGraphics(mc, mc.m_91269_().m_110104_()));
        assertNull(ClientEventHandler.toDisplay);
    }

    @Test
    void accessorsReachTheGameMembers() {
        ItemStack result = new ItemStack(Items.f_42739_, 3);
        ShapedRecipe shaped = new ShapedRecipe(new ResourceLocation("tombstone", "i11a"), "", CraftingBookCategory.MISC, 1, 1, NonNullList.m_122779_(), result, false);
        ShapelessRecipe shapeless = new ShapelessRecipe(new ResourceLocation("tombstone", "i11b"), "", CraftingBookCategory.MISC, result, NonNullList.m_122779_());
        // Each wrapper returns the very result stack of the recipe it wraps.
        assertSame(result, new DisableableShapedRecipe(shaped).m_8043_(null));
        assertSame(result, new DisableableShapelessRecipe(shapeless).m_8043_(null));
        Villager villager = EntityType.f_20492_.m_20615_(LEVEL);
        ((VillagerAccessor) villager).callIncreaseMerchantCareer();
        assertEquals(2, villager.m_7141_().m_35576_());
    }
}
