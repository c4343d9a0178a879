/*
 * Plain decorative building block made in two marble variants, named from the variant. It has
 * fixed material properties and a tooltip line marking it as a crafting ingredient.
 */
package ovh.corail.tombstone.block;

import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;

public final class BlockGraveMarble extends Block {

    public final String name;

    public BlockGraveMarble(MarbleType type) {
        super(getBuilder());
        // For WHITE this gives "white_marble".
        name = type.m_7912_() + "_marble";
    }

    @Override
    public void m_5871_(ItemStack tooltipItem, @Nullable BlockGetter blockGetter, List<Component> tooltip, TooltipFlag flags) {
        tooltip.add(LangKey.MESSAGE_CRAFTING_INGREDIENT.getText(StyleType.TOOLTIP_ITEM));
    }

    //title propriety
    public String m_7705_() {
        // For example "tombstone.block.dark_marble".
        return "tombstone.block." + name;
    }

    public static BlockBehaviour.Properties getBuilder() {
        // Hardness 4.0 with explosion resistance 18000000, and light level 0 for every state.
        return BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283947_)
            .m_60913_(4.0F, 18000000)
            .m_60953_(state -> 0)
            .m_60918_(SoundType.f_56742_);
    }

    public enum MarbleType implements StringRepresentable {
        DARK, WHITE;

        public static MarbleType byId(int id) {
            // Ids outside the value range fall back to DARK: 1 gives WHITE, while 2 or -1 give
            // DARK.
            return id >= 0 && id < values().length ? values()[id] : getDefault();
        }

        public static MarbleType getDefault() {
            return DARK;
        }

        @Override
        public String m_7912_() {
            // Locale.US keeps the lowercase name the same whatever the default locale.
            return name().toLowerCase(Locale.US);
        }
    }
}
