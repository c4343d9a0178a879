package ovh.corail.tombstone.event;

import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import ovh.corail.tombstone.entity.AbstractMerchant;

/**
 * Events the mod posts on the game bus for other mods.
 */
public final class EventFactory {
    private EventFactory() {
    }

    /**
     * Posted once the offers of a grave guardian are rolled, so listeners can change the list.
     */
    public static void onInitGraveGuardianOffers(AbstractMerchant merchant) {
        MinecraftForge.EVENT_BUS.post(new InitGraveGuardianOffersEvent(merchant));
    }

    public static class InitGraveGuardianOffersEvent extends Event {
        private final AbstractMerchant merchant;

        public InitGraveGuardianOffersEvent(AbstractMerchant merchant) {
            this.merchant = merchant;
        }

        public AbstractMerchant getMerchant() {
            return this.merchant;
        }

        /**
         * The offers being built: adding, removing or replacing entries changes what the guardian
         * trades.
         */
        public MerchantOffers getOffers() {
            return this.merchant.m_6616_();
        }
    }
}
