/*
 * Builds three tables of grave guardian offers keyed by rarity: a standard one and two seasonal
 * ones. The static initializer fills them once, and they stay package-visible. Each entry is a
 * listing made by offer, which holds three stack suppliers plus the use and xp limits. Only when
 * the game rolls a listing does offer call the suppliers and assemble a MerchantOffer.
 */
package ovh.corail.tombstone.entity;

import java.util.function.Supplier;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

import ovh.corail.tombstone.registry.ModItems;

/**
 * Offers of the grave guardian, by rarity: 1 common, 2 uncommon, 3 rare. Grave dust is the
 * currency. The item fields are read when an offer is rolled, never when this class loads.
 */
final class Trades {
    /**
     * Second cost of offers that take a single payment; it returns one shared constant stack
     * rather than a new one.
     */
    private static final Supplier<ItemStack> NONE = () -> ItemStack.f_41583_;
    static final Int2ObjectMap<VillagerTrades.ItemListing[]> TRADES = new Int2ObjectOpenHashMap<>();
    static final Int2ObjectMap<VillagerTrades.ItemListing[]> HALLOWEEN_TRADES = new Int2ObjectOpenHashMap<>();
    static final Int2ObjectMap<VillagerTrades.ItemListing[]> CHRISTMAS_TRADES = new Int2ObjectOpenHashMap<>();

    static {
        // Common offers: for example, 8 dust buys a strange scroll up to 8 times for 2 xp each.
        // The impregnated diamond entry runs the other way, with the guardian paying 16 dust for a
        // diamond.
        TRADES.put(1, new VillagerTrades.ItemListing[] {
            offer(() -> dust(8), NONE, () -> new ItemStack(ModItems.strange_scroll), 8, 2),
            offer(() -> dust(8), NONE, () -> new ItemStack(ModItems.strange_tablet), 8, 2),
            offer(() -> dust(4), NONE, () -> new ItemStack(ModItems.smoke_ball, 2), 12, 1),
            offer(() -> dust(6), NONE, () -> new ItemStack(ModItems.dust_of_vanishing), 8, 2),
            offer(() -> dust(6), NONE, () -> new ItemStack(ModItems.dust_of_frost), 8, 2),
            offer(() -> dust(10), NONE, () -> new ItemStack(ModItems.bone_needle), 4, 3),
            offer(() -> ModItems.impregnated_diamond.withRandomImpregnation(new ItemStack(ModItems.impregnated_diamond)), NONE, () -> dust(16), 4, 5),
            offer(() -> dust(2), NONE, () -> ModItems.lollipop.getRandomItemStack(), 16, 1)
        });
        // Uncommon offers allow 2 to 4 uses for 5 to 8 xp; the two tablet offers also take a
        // strange tablet as second cost.
        TRADES.put(2, new VillagerTrades.ItemListing[] {
            offer(() -> dust(16), NONE, () -> new ItemStack(ModItems.soul_receptacle), 4, 5),
            offer(() -> dust(16), NONE, () -> new ItemStack(ModItems.familiar_receptacle), 4, 5),
            offer(() -> dust(20), NONE, () -> new ItemStack(ModItems.voodoo_poppet), 4, 5),
            offer(() -> dust(12), () -> new ItemStack(ModItems.strange_tablet), () -> new ItemStack(ModItems.tablet_of_home), 4, 5),
            offer(() -> dust(12), () -> new ItemStack(ModItems.strange_tablet), () -> new ItemStack(ModItems.tablet_of_recall), 4, 5),
            offer(() -> dust(24), NONE, () -> new ItemStack(ModItems.book_of_repairing), 2, 8)
        });
        // Rare offers allow 1 or 2 uses for 10 to 15 xp; the last one takes a diamond plus 16 dust
        // as its two costs.
        TRADES.put(3, new VillagerTrades.ItemListing[] {
            offer(() -> dust(32), () -> new ItemStack(ModItems.strange_scroll), () -> new ItemStack(ModItems.scroll_of_knowledge), 2, 10),
            offer(() -> dust(32), NONE, () -> new ItemStack(ModItems.grave_key), 2, 10),
            offer(() -> dust(48), NONE, () -> new ItemStack(ModItems.fishing_rod_of_misadventure), 1, 15),
            offer(() -> dust(48), NONE, () -> new ItemStack(ModItems.ankh_of_pray), 1, 15),
            offer(() -> dust(32), NONE, () -> ModItems.magic_scroll.createAncient(), 2, 10),
            offer(() -> ModItems.impregnated_diamond.withRandomImpregnation(new ItemStack(ModItems.impregnated_diamond)), () -> dust(16), () -> new ItemStack(ModItems.essence_of_undeath), 2, 10)
        });
        // The seasonal tables use the same rarity keys, with one offer per rarity.
        HALLOWEEN_TRADES.put(1, new VillagerTrades.ItemListing[] {
            offer(() -> lollipops(4), NONE, () -> dust(8), 12, 2)
        });
        HALLOWEEN_TRADES.put(2, new VillagerTrades.ItemListing[] {
            offer(() -> lollipops(16), NONE, () -> new ItemStack(ModItems.essence_of_undeath), 4, 5)
        });
        HALLOWEEN_TRADES.put(3, new VillagerTrades.ItemListing[] {
            offer(() -> lollipops(32), NONE, () -> new ItemStack(ModItems.tablet_of_cupidity), 2, 10)
        });
        CHRISTMAS_TRADES.put(1, new VillagerTrades.ItemListing[] {
            offer(() -> dust(8), NONE, () -> new ItemStack(ModItems.gift), 8, 2)
        });
        CHRISTMAS_TRADES.put(2, new VillagerTrades.ItemListing[] {
            offer(() -> dust(16), NONE, () -> new ItemStack(ModItems.christmas_hat), 2, 5)
        });
        CHRISTMAS_TRADES.put(3, new VillagerTrades.ItemListing[] {
            offer(() -> dust(32), NONE, () -> new ItemStack(ModItems.christmas_gift), 2, 10)
        });
    }

    private Trades() {
    }

    /**
     * Builds a new dust stack on each call, so every cost and result gets its own stack.
     */
    private static ItemStack dust(int count) {
        return new ItemStack(ModItems.grave_dust, count);
    }

    /**
     * Picks one random lollipop and then sets its count, so every lollipop of a cost is the same
     * variant, chosen again with each roll.
     */
    private static ItemStack lollipops(int count) {
        ItemStack stack = ModItems.lollipop.getRandomItemStack();
        stack.m_41764_(count);
        return stack;
    }

    /**
     * Each roll builds new stacks, so offers never share a stack.
     */
    private static VillagerTrades.ItemListing offer(Supplier<ItemStack> costA, Supplier<ItemStack> costB, Supplier<ItemStack> result, int maxUses, int xp) {
        // The trader and random arguments are ignored; any variation comes from suppliers that
        // roll for themselves. Uses start at 0 and 0.05F is the price multiplier.
        return (trader, random) -> new MerchantOffer(costA.get(), costB.get(), result.get(), 0, maxUses, xp, 0.05F);
    }
}
