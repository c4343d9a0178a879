/*
 * Makes a tablet whose kind is stored as an int under "type" and read back through TabletType with
 * clamping. A tablet that is still UNKNOWN is deciphered on use: the server picks one of the other
 * kinds at random, and later uses leave the kind unchanged.
 */
package ovh.corail.tombstone.item;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.NBTStackHelper;

/**
 * A tablet found in the world; its kind stays unknown until it is deciphered by using it.
 */
public class ItemLostTablet extends ItemGeneric {
    public enum TabletType {
        /**
         * UNKNOWN must stay first, because 0 is the default stored value and the random pick skips
         * index 0.
         */
        UNKNOWN, EXPLORATION, VILLAGE, TREASURE
    }

    public ItemLostTablet() {
        super("lost_tablet", getBuilder().m_41487_(1));
        withDefaultInfo();
    }

    public TabletType getType(ItemStack stack) {
        // Out-of-range values are clamped: a stored 7 reads as TREASURE, a negative value or a
        // missing key reads as UNKNOWN.
        return TabletType.values()[Mth.m_14045_(NBTStackHelper.getInteger(stack, "type", 0), 0, TabletType.values().length - 1)];
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        final ItemStack stack = player.m_21120_(hand);
        // Another item, or a tablet already deciphered, is returned without any change.
        if (!stack.m_150930_(this) || getType(stack) != TabletType.UNKNOWN) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (!level.m_5776_()) {
            // nextInt(3) gives 0 to 2 and the +1 shifts it to 1 to 3, so a deciphered tablet is
            // never UNKNOWN; only the server picks, and the stored value then reaches the client.
            NBTStackHelper.setInteger(stack, "type", 1 + Helper.RANDOM.nextInt(TabletType.values().length - 1));
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
