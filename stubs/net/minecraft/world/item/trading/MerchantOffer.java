// Stand-in for net.minecraft.world.item.trading.MerchantOffer: only the members this mod calls.
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA, costB, result;
    private int uses;
    private final int maxUses, xp;

    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
    }

    public MerchantOffer(CompoundTag tag) {
        // A missing "maxUses" or "xp" reads as 0 here; the game defaults them to 4 and 1.
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("buyB")), ItemStack.m_41712_(tag.m_128469_("sell")), tag.m_128451_("uses"), tag.m_128451_("maxUses"), tag.m_128451_("xp"), 0.05F);
    }

    public ItemStack m_45352_() {
        return baseCostA;
    }

    public ItemStack m_45364_() {
        return costB;
    }

    public ItemStack m_45368_() {
        return result;
    }

    public int m_45371_() {
        return uses;
    }

    public void m_45372_() {
        uses = 0;
    }

    public void m_45374_() {
        uses++;
    }

    public int m_45379_() {
        return xp;
    }

    public boolean m_45383_() {
        // Always true; the game reads this from the offer's reward flag.
        return true;
    }

    public CompoundTag m_45389_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("buy", baseCostA.m_41739_(new CompoundTag()));
        tag.m_128365_("buyB", costB.m_41739_(new CompoundTag()));
        tag.m_128365_("sell", result.m_41739_(new CompoundTag()));
        tag.m_128405_("uses", uses);
        tag.m_128405_("maxUses", maxUses);
        tag.m_128405_("xp", xp);
        return tag;
    }
}
