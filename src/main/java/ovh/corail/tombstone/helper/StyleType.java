/*
 * Constant styles built once from the same base style, each chaining a hex RGB value onto it.
 * EFFECT_DESCRIPTION and TOOLTIP_DESC add one more flag, and FANTASY sets only the
 * tombstone:fantasy resource instead of a colour.
 */
package ovh.corail.tombstone.helper;

import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

/**
 * Shared text styles of the messages and tooltips.
 */
public final class StyleType {
    public static final Style COLOR_OFF = Style.f_131099_.m_178520_(0xFF5555);
    public static final Style EFFECT_DESCRIPTION = Style.f_131099_.m_178520_(0x5555FF).m_131155_(true);
    public static final Style FANTASY = Style.f_131099_.m_131150_(new ResourceLocation("tombstone", "fantasy"));
    public static final Style MESSAGE_SPECIAL = Style.f_131099_.m_178520_(0xFFAA00);
    public static final Style MESSAGE_SPELL = Style.f_131099_.m_178520_(0xFF55FF);
    public static final Style TOOLTIP_DESC = Style.f_131099_.m_178520_(0xAAAAAA).m_131155_(true);
    public static final Style TOOLTIP_HOVER = Style.f_131099_.m_178520_(0xFFF8AD);
    public static final Style TOOLTIP_ITEM = Style.f_131099_.m_178520_(0x55FFFF);
    public static final Style TOOLTIP_USE = Style.f_131099_.m_178520_(0xAA00AA);

    /**
     * Private so that the class serves only as a holder of these constants.
     */
    private StyleType() {
    }
}
