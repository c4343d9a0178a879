// Stand-in for net.minecraft.world.item.trading.MerchantOffers: only the members this mod calls.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {
    }

    public MerchantOffers(CompoundTag tag) {
        for (Tag offer : tag.m_128437_("Recipes", 10)) {
            add(new MerchantOffer((CompoundTag) offer));
        }
    }

    public CompoundTag m_45388_() {
        CompoundTag tag = new CompoundTag();
        ListTag recipes = new ListTag();
        forEach(offer -> recipes.add(offer.m_45389_()));
        tag.m_128365_("Recipes", recipes);
        return tag;
    }
}
