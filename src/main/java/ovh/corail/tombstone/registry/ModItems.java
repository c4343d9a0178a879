/*
 * Builds every item, registers it under "tombstone:" plus its simple name, and keeps it in a
 * static field or an enum map for the rest of the mod. Everything happens in onRegister in the
 * listed order. The three ItemCombineCraft items take suppliers that read the fields only when
 * called, so their pairs may name items that are registered further down. ModTabs reads the item
 * registry to fill the creative tab, leaving out every advancement icon.
 */
package ovh.corail.tombstone.registry;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.combine.CombineCraft;
import ovh.corail.tombstone.item.*;

/**
 * Creates every item of the mod and registers it under its simple name, in the order of the
 * creative tab.
 */
public final class ModItems {
    /**
     * All these fields are null until onRegister runs. After that, each holds the instance that
     * was registered.
     */
    public static ItemAnkhOfPray ankh_of_pray;
    public static ItemImpregnable bone_needle, impregnated_diamond;
    public static ItemBook book_of_disenchantment, book_of_recycling, book_of_repairing, book_of_magic_impregnation;
    public static ItemChristmasGift christmas_gift;
    public static ItemChristmasHat christmas_hat;
    public static ItemDustOfFrost dust_of_frost;
    public static ItemDustOfVanishing dust_of_vanishing;
    public static ItemGeneric essence_of_undeath, familiar_stone, soul_receptacle;
    public static ItemFamiliarReceptacle familiar_receptacle;
    public static ItemFishingRodOfMisadventure fishing_rod_of_misadventure;
    public static ItemGift gift;
    /**
     * Each CombineCraft in these items' lists pairs two stacks built from the other item fields,
     * and only when the list supplier is called.
     */
    public static ItemCombineCraft grave_dust, strange_scroll, strange_tablet;
    public static ItemGraveKey grave_key;
    public static ItemGravePlate grave_plate;
    public static ItemLollipop lollipop;
    public static ItemLostTablet lost_tablet;
    public static ItemMagicScroll magic_scroll;
    public static ItemMerchantStone merchant_stone;
    public static ItemScrollOfKnowledge scroll_of_knowledge;
    public static ItemSeekerRod seeker_rod;
    public static ItemSmokeBall smoke_ball;
    public static ItemTablet tablet_of_home, tablet_of_recall, tablet_of_assistance, tablet_of_cupidity;
    public static ItemVillagerGift villager_gift;
    public static ItemVoodooPoppet voodoo_poppet;
    /**
     * These maps hold one scroll per SpellBuff and one icon item per IconType. onRegister fills
     * them in enum order, and the EnumMaps keep that order when iterated.
     */
    public static final Map<ItemScrollBuff.SpellBuff, ItemScrollBuff> scroll_buff = new EnumMap<>(ItemScrollBuff.SpellBuff.class);
    /**
     * ModTabs leaves every value of this map out of the creative tab.
     */
    public static final Map<ItemAdvancement.IconType, ItemAdvancement> advancement = new EnumMap<>(ItemAdvancement.IconType.class);

    public static void onRegister(RegisterEvent event) {
        grave_key = register(event, new ItemGraveKey());
        // The list is built in a supplier because essence_of_undeath, dust_of_vanishing,
        // soul_receptacle and dust_of_frost are assigned further down. Stacks built at this point
        // would come from fields not yet set, and calling the supplier before onRegister finishes
        // brings back the same problem.
        grave_dust = register(event, new ItemCombineCraft("grave_dust", () -> List.of(
            new CombineCraft(new ItemStack(essence_of_undeath), new ItemStack(dust_of_vanishing)),
            new CombineCraft(new ItemStack(soul_receptacle), new ItemStack(dust_of_frost))
        )));
        essence_of_undeath = register(event, new ItemGeneric("essence_of_undeath", new Item.Properties()).withDefaultInfo());
        soul_receptacle = register(event, new ItemGeneric("soul_receptacle", new Item.Properties().m_41487_(1)).withDefaultInfo());
        familiar_stone = register(event, new ItemGeneric("familiar_stone", new Item.Properties().m_41487_(1)).withDefaultInfo().withEffect());
        familiar_receptacle = register(event, new ItemFamiliarReceptacle());
        bone_needle = register(event, new ItemImpregnable("bone_needle", true));
        impregnated_diamond = register(event, new ItemImpregnable("impregnated_diamond", false));
        ankh_of_pray = register(event, new ItemAnkhOfPray());
        voodoo_poppet = register(event, new ItemVoodooPoppet());
        lollipop = register(event, new ItemLollipop());
        lost_tablet = register(event, new ItemLostTablet());
        grave_plate = register(event, new ItemGravePlate());
        fishing_rod_of_misadventure = register(event, new ItemFishingRodOfMisadventure());
        seeker_rod = register(event, new ItemSeekerRod());
        villager_gift = register(event, new ItemVillagerGift());
        gift = register(event, new ItemGift());
        christmas_gift = register(event, new ItemChristmasGift());
        christmas_hat = register(event, new ItemChristmasHat());
        smoke_ball = register(event, new ItemSmokeBall());
        dust_of_vanishing = register(event, new ItemDustOfVanishing());
        dust_of_frost = register(event, new ItemDustOfFrost());
        merchant_stone = register(event, new ItemMerchantStone());
        book_of_repairing = register(event, new ItemBookOfRepairing());
        book_of_disenchantment = register(event, new ItemBookOfDisenchantment());
        book_of_recycling = register(event, new ItemBookOfRecycling());
        book_of_magic_impregnation = register(event, new ItemBookOfMagicImpregnation());
        scroll_of_knowledge = register(event, new ItemScrollOfKnowledge());
        magic_scroll = register(event, new ItemMagicScroll());
        // Registers one ItemScrollBuff per SpellBuff, each keyed by its own simple name like the
        // other items, and stores it in scroll_buff under its buff.
        Arrays.stream(ItemScrollBuff.SpellBuff.values()).forEach(spellBuff -> scroll_buff.put(spellBuff, register(event, new ItemScrollBuff(spellBuff))));
        // The first pair is essence_of_undeath with scroll_of_knowledge. Then each SpellBuff adds
        // a pair of its ingredient and the item from getItem(), so n buffs give a list of n + 1
        // entries.
        strange_scroll = register(event, new ItemCombineCraft("strange_scroll", () -> Stream.concat(
            Stream.of(new CombineCraft(new ItemStack(essence_of_undeath), new ItemStack(scroll_of_knowledge))),
            Arrays.stream(ItemScrollBuff.SpellBuff.values()).map(spellBuff -> new CombineCraft(new ItemStack(spellBuff.getIngredient()), new ItemStack(spellBuff.getItem())))
        ).toList()));
        // This uses the same deferral as grave_dust, since the four tablets it pairs with are
        // assigned just below.
        strange_tablet = register(event, new ItemCombineCraft("strange_tablet", () -> List.of(
            new CombineCraft(new ItemStack(essence_of_undeath), new ItemStack(tablet_of_recall)),
            new CombineCraft(new ItemStack(soul_receptacle), new ItemStack(tablet_of_home)),
            new CombineCraft(new ItemStack(familiar_stone), new ItemStack(tablet_of_assistance)),
            new CombineCraft(new ItemStack(lollipop), new ItemStack(tablet_of_cupidity))
        )));
        // The four tablets differ only by their name and the ItemTablet method reference each one
        // keeps. The reference is stored here, not called.
        tablet_of_home = register(event, new ItemTablet("tablet_of_home", ItemTablet::getHome));
        tablet_of_recall = register(event, new ItemTablet("tablet_of_recall", ItemTablet::getLastDeath));
        tablet_of_assistance = register(event, new ItemTablet("tablet_of_assistance", ItemTablet::getEngravedPlayer));
        tablet_of_cupidity = register(event, new ItemTablet("tablet_of_cupidity", ItemTablet::getVillage));
        // These items are registered by hand rather than through register(), with the key
        // "advancement_" plus the icon type's name in lower case. Locale.US keeps that
        // lower-casing the same under any default locale, for example avoiding a dotless i under
        // Turkish rules.
        Arrays.stream(ItemAdvancement.IconType.values()).forEach(iconType -> {
            final ItemAdvancement item = new ItemAdvancement();
            event.register(ForgeRegistries.Keys.ITEMS, new ResourceLocation("tombstone", "advancement_" + iconType.name().toLowerCase(Locale.US)), () -> item);
            advancement.put(iconType, item);
        });
    }

    /**
     * The registry path is getSimpleName(). The item comes back as its own type T, so each field
     * keeps its concrete class without a cast.
     */
    private static <T extends Item & INameable> T register(RegisterEvent event, T item) {
        event.register(ForgeRegistries.Keys.ITEMS, new ResourceLocation("tombstone", item.getSimpleName()), () -> item);
        return item;
    }
}
