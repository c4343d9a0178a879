/*
 * Tests helper code: auto-equipping from a grave inventory, how long client preferences last,
 * summonable entity kinds, frost resistance and damage categories. item() registers test items
 * once when the class loads. handler() wraps one stack per item. source() builds a damage source
 * from a newly registered damage type, whose id drives the category checks.
 */
package ovh.corail.tombstone;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageEffects;
import net.minecraft.world.damagesource.DamageScaling;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.DamageCategory;
import ovh.corail.tombstone.helper.InventoryHelper;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.helper.TameableType;
import ovh.corail.tombstone.registry.ModEffects;

class HelperTest {
    /**
     * A plain item whose only tool action is shield blocking. Auto-equip treats it as a shield and
     * puts it in the offhand.
     */
    static final Item SHIELD = item("test:shield", new Item(new Item.Properties().m_41487_(1)) {
        @Override
        public boolean canPerformAction(ItemStack stack, ToolAction action) {
            return action == ToolActions.SHIELD_BLOCK;
        }
    });
    static final Item ELYTRA = item("test:elytra", new ElytraItem(new Item.Properties().m_41487_(1)));
    /**
     * Registered under the "wings" namespace and reporting the chest slot. It is handled like
     * elytra only while a mod named "wings" is listed.
     */
    static final Item WINGS = item("wings:bat_wings", new Item(new Item.Properties().m_41487_(1)) {
        @Override
        public EquipmentSlot getEquipmentSlot(ItemStack stack) {
            return EquipmentSlot.CHEST;
        }
    });

    static Item item(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }

    static ItemStackHandler handler(Item... items) {
        NonNullList<ItemStack> stacks = NonNullList.m_122779_();
        for (Item item : items) {
            stacks.add(new ItemStack(item));
        }
        return new ItemStackHandler(stacks);
    }

    static DamageSource source(String id) {
        // Registers a damage type under test:<id> and builds a source from it with no entity. The
        // category then depends only on that id and its tags.
        Registry<DamageType> types = Registry.of(Registries.f_268580_);
        types.register(new ResourceLocation("test", id), new DamageType(id, DamageScaling.ALWAYS, 0F, DamageEffects.HURT));
        return new DamageSource(types.m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("test", id))), null);
    }

    @Test
    void autoequipFillsTheOffhandAndSwapsTheChestByPreference() throws Exception {
        ServerPlayer player = Game.newPlayer("Equip");
        PlayerPreference preference = PlayerPreference.fromClientConfig();
        PlayerPreference.set(player, preference);
        player.m_150109_().f_35975_.set(2, new ItemStack(GraveTest.CHEST));
        ItemStackHandler handler = handler(SHIELD, ELYTRA);
        // With default preferences, the shield fills the offhand, the worn chest piece stays, and
        // the elytra stays in handler slot 1.
        InventoryHelper.autoequip(player, handler);
        assertSame(SHIELD, player.m_21206_().m_41720_());
        assertSame(GraveTest.CHEST, player.m_150109_().f_35975_.get(2).m_41720_());
        assertSame(ELYTRA, handler.getStackInSlot(1).m_41720_());
        preference.setEquipElytraInPriority(true);
        InventoryHelper.autoequip(player, handler);
        // With elytra priority on, the elytra is worn and the displaced chest piece moves to main
        // slot 0.
        assertSame(ELYTRA, player.m_150109_().f_35975_.get(2).m_41720_());
        assertSame(GraveTest.CHEST, player.m_150109_().f_35974_.get(0).m_41720_());
        // wings handled like elytra, whether worn or coming in
        player.m_150109_().f_35975_.set(2, new ItemStack(GraveTest.CHEST));
        // A fake "wings" mod entry is added so WINGS counts as elytra. The finally block removes
        // it through reflection so no other test sees the mod.
        ModList.get().add("wings", "Wings");
        try {
            InventoryHelper.autoequip(player, handler(WINGS));
        } finally {
            Field mods = ModList.class.getDeclaredField("mods");
            mods.setAccessible(true);
            ((Map<?, ?>) mods.get(ModList.get())).remove("wings");
        }
        assertSame(WINGS, player.m_150109_().f_35975_.get(2).m_41720_());
    }

    @Test
    void preferencesSentAtLoginLastUntilTheServerStops() {
        ServerPlayer player = Game.newPlayer("Preferring");
        ConfigTombstone.client.favoriteGrave.set(GraveModel.TOMBSTONE);
        ConfigTombstone.client.denyGraveOnDeath.set(true);
        try {
            // Client config is read at login. It is reset right after, yet the stored preference
            // keeps TOMBSTONE and the deny flag.
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        } finally {
            ConfigTombstone.client.favoriteGrave.set(GraveModel.getDefault());
            ConfigTombstone.client.denyGraveOnDeath.set(false);
        }
        assertSame(GraveModel.TOMBSTONE, PlayerPreference.get(player).getFavoriteGrave());
        assertTrue(PlayerPreference.get(player).denyGraveOnDeath());
        // Stopping the server clears stored preferences, so the player falls back to a preference
        // that does not deny graves.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        assertFalse(PlayerPreference.get(player).denyGraveOnDeath());
    }

    @Test
    void serverStartFillsTheSummonableKinds() {
        // Reading Game.SERVER runs Game's static initialisation before the summonable list is
        // queried.
        Game.SERVER.getClass();
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation(TameableType.getRandomSummonableEntityTypeString())));
    }

    @Test
    void frostResistanceStopsColdDamageOnly() {
        ServerPlayer player = Game.newPlayer("Frozen");
        DamageSource freeze = player.m_269291_().m_269109_();
        player.m_7292_(new MobEffectInstance(ModEffects.frost_resistance, 100));
        assertFalse(player.m_6469_(freeze, 5F));
        // The freeze hit is refused and the other hit lands: 20 − 5 = 15 health, showing only one
        // of the two applied.
        assertTrue(player.m_6469_(player.m_269291_().m_269425_(), 5F));
        assertEquals(15F, player.m_21223_());
    }

    @Test
    void freezeDamageIsColdByTheGameTag() {
        assertSame(DamageCategory.COLD, DamageCategory.of(Game.PLAYER.m_269291_().m_269109_()));
    }

    @Test
    void damageCategoriesComeFromTagsThenIdWords() {
        // Categories come from words in the id: "spore_blast" is SUFFOCATION and "ice_spike" is
        // COLD. "nice" stays UNKNOWN, so a word is not matched inside a longer word.
        assertSame(DamageCategory.SUFFOCATION, DamageCategory.of(source("spore_blast")));
        assertSame(DamageCategory.COLD, DamageCategory.of(source("ice_spike")));
        assertSame(DamageCategory.UNKNOWN, DamageCategory.of(source("nice")));
        assertSame(DamageCategory.DARKNESS, DamageCategory.of(source("spectral_claw")));
    }
}
