/*
 * Checks the mod's registrations against the live Forge registries of the server reached through
 * Game. LEVEL is read once when the class loads, so Game.SERVER must already be set by then.
 * assertKeptInFields is the shared check. It walks a holder class's public fields and keeps those
 * whose value is a registry entry. It then asserts that each of those entries sits under tombstone
 * plus the field's name, and that their number matches an exact count. The other tests read block
 * items, block entities, entity type settings, capabilities and a damage source, placing blocks or
 * creating entities in LEVEL where they need to.
 */
package ovh.corail.tombstone;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import ovh.corail.tombstone.block.*;
import ovh.corail.tombstone.capability.*;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.perk.PerkRegistry;
import ovh.corail.tombstone.registry.*;
import ovh.corail.tombstone.tileentity.BlockEntityDecorativeGrave;

import java.lang.reflect.Field;
import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

class RegistryTest {
    private static final Level LEVEL = Game.SERVER.m_129783_();

    // the holder's fields keep its entries, each under the field's name
    private static void assertKeptInFields(Class<?> holder, Registry<?> registry, int count) throws IllegalAccessException {
        int found = 0;
        // getFields sees only public fields, and get(null) reads only static ones, so the holder
        // must keep its entries as public static fields.
        for (Field field : holder.getFields()) {
            // A field whose value is not in the registry is skipped rather than failed, so the
            // holder may keep other constants beside its entries.
            if (registry.getValues().contains(field.get(null))) {
                assertSame(field.get(null), registry.getValue(new ResourceLocation("tombstone", field.getName())));
                found++;
            }
        }
        // The count is exact: two fields holding the same entry count twice, while a field named
        // differently from its id already fails at assertSame above.
        assertEquals(count, found);
    }

    @Test
    void registryDispatchRegistersTheBlockItemsBeforeTheModsItems() {
        // Keeps the items whose key has tombstone as its m_135827_(), in registry iteration order,
        // which the prefix check below depends on.
        List<Item> items = ForgeRegistries.ITEMS.getValues().stream().filter(item -> ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("tombstone")).toList();
        // Two block items per GRAVES entry plus two more: with 10 entries, indexes 0 to 21 must be
        // BlockItems and index 22 must be grave_key. subList throws if fewer items exist.
        int blocks = ModBlocks.GRAVES.size() * 2 + 2;
        assertTrue(items.subList(0, blocks).stream().allMatch(BlockItem.class::isInstance));
        assertSame(ModItems.grave_key, items.get(blocks));
    }

    @Test
    void blocksKeepADecorativeAndAPlayerGravePerModelWithTheirItemsAndBlockEntities() {
        // For each model, the decorative block is registered under the model's m_7912_ name and
        // its item is an ItemBlockGrave. The player grave's item is keyed player_ plus that same
        // name.
        for (GraveModel model : GraveModel.values()) {
            var grave = ModBlocks.DECORATIVE_GRAVES.get(model);
            assertSame(grave, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("tombstone", model.m_7912_())));
            assertInstanceOf(ItemBlockGrave.class, BlockItem.BY_BLOCK.get(grave));
            assertEquals("tombstone:player_" + model.m_7912_(), ForgeRegistries.ITEMS.getKey(BlockItem.BY_BLOCK.get(ModBlocks.GRAVES.get(model))).toString());
        }
        assertEquals("tombstone:white_marble", ForgeRegistries.ITEMS.getKey(BlockItem.BY_BLOCK.get(ModBlocks.white_marble)).toString());
        BlockPos pos = new BlockPos(-300, 64, -300);
        // Setting the block state must create the block entity, so m_7702_ has to return a
        // BlockEntityDecorativeGrave whose m_58903_() is the registered tile_decorative_grave.
        LEVEL.m_46597_(pos, ModBlocks.DECORATIVE_GRAVES.get(GraveModel.TOMBSTONE).m_49966_());
        assertSame(ModBlocks.tile_decorative_grave, assertInstanceOf(BlockEntityDecorativeGrave.class, LEVEL.m_7702_(pos)).m_58903_());
    }

    @Test
    void itemsEffectsAndPerksAreKeptInFieldsNamedAsTheirIds() throws IllegalAccessException {
        // The counts are exact, so adding or removing a public item, effect or perk field means
        // changing the matching number here.
        assertKeptInFields(ModItems.class, ForgeRegistries.ITEMS, 35);
        assertKeptInFields(ModEffects.class, ForgeRegistries.MOB_EFFECTS, 15);
        assertKeptInFields(ModPerks.class, Registry.of(PerkRegistry.PERK_RESOURCE_KEY), 7);
    }

    @Test
    void entityTypesHaveTheirSizeCategoryAndTracking() throws IllegalAccessException {
        assertKeptInFields(ModEntities.class, ForgeRegistries.ENTITY_TYPES, 3);
        // Six values per type, in the order category, the two float fields of m_20680_(),
        // fireImmune, trackingRange and updateInterval, for grave_guardian, cloud and
        // spectral_bite in turn. Cloud, for example, must read MISC, 0.2, 0.2, true, 10,
        // Integer.MAX_VALUE.
        assertEquals(List.of(MobCategory.CREATURE, 0.6F, 1.95F, true, 10, 3, MobCategory.MISC, 0.2F, 0.2F, true, 10, Integer.MAX_VALUE, MobCategory.MISC, 0.5F, 0.8F, false, 6, 2),
                List.of(ModEntities.grave_guardian, ModEntities.cloud, ModEntities.spectral_bite).stream().flatMap(t -> List.of(t.category, t.m_20680_().f_20377_, t.m_20680_().f_20378_, t.fireImmune, t.trackingRange, t.updateInterval).stream()).toList());
    }

    @Test
    void graveGuardianSpawnsWithItsAttributes() {
        assertEquals(100F, assertInstanceOf(GraveGuardian.class, ModEntities.grave_guardian.m_20615_(LEVEL)).m_21233_());
    }

    @Test
    void capabilityTypesAnswerOnTheHoldersTheyAreAttachedTo() {
        var guardian = ModEntities.grave_guardian.m_20615_(LEVEL);
        // Map.of pairs each capability with one holder and throws on a repeated key, so each
        // capability is checked once. The guardian carries three of them, and orElseThrow fails if
        // minecraft:fox is not a known entity type.
        Map.<Capability<?>, ICapabilityProvider>of(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY, guardian, TBCapabilityProvider.TB_CAPABILITY, Game.PLAYER,
                ServantEntityProvider.SERVANT_ENTITY_CAPABILITY, guardian, SpellCasterProvider.SPELLCASTER_CAPABILITY, guardian, FriendlyAnimalProvider.FRIENDLY_ANIMAL_CAPABILITY, EntityType.m_20632_("minecraft:fox").orElseThrow().m_20615_(LEVEL))
                .forEach((capability, holder) -> assertTrue(holder.getCapability(capability).isPresent()));
        assertTrue(new ItemStack(Items.f_151058_).getCapability(SoulConsumerProvider.CAP_SOUL_CONSUMER).isPresent());
    }

    @Test
    void beyondTheGraveDamageComesFromTheLevelsDamageTypes() {
        var source = ModDamages.sourceBeyondTheGrave(Game.PLAYER);
        // The source must carry the id beyond_the_grave, match the key from getBTGKey and report
        // the player through m_7639_.
        assertEquals("beyond_the_grave", source.m_19385_());
        assertTrue(source.m_276093_(ModDamages.getBTGKey()));
        assertSame(Game.PLAYER, source.m_7639_());
    }
}
