/*
 * Translation keys of the mod's messages, each turned into chat components. A constant takes its
 * key from its own name, or from the string it is given. getText wraps the key and its arguments
 * in a translatable component; the other methods apply a style, send the result to a player as a
 * system message, or wrap it in a command exception.
 */
package ovh.corail.tombstone.helper;

import java.util.Locale;

import net.minecraft.commands.CommandRuntimeException;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Translation keys of the mod's messages. A constant MESSAGE_NO_GRAVE gives the key
 * "tombstone.message.no_grave": the first word of the name is the category.
 */
public enum LangKey {
    /**
     * The key is given explicitly because deriving it from the name would give
     * "tombstone.item.scroll_buff_use2", not "tombstone.item.scroll_buff.use2".
     */
    ITEM_SCROLL_BUFF_USE2("tombstone.item.scroll_buff.use2"),
    MESSAGE_ANCIENT_ITEM,
    MESSAGE_AREA_BUFF,
    MESSAGE_BACK,
    MESSAGE_CANT_APPLY_EFFECT,
    MESSAGE_CANT_PRAY,
    MESSAGE_CANT_REVIVE_FAMILIAR,
    MESSAGE_COMBINE_IN_INVENTORY,
    MESSAGE_COMMAND_IN_COOLDOWN,
    MESSAGE_COMPENDIUM,
    MESSAGE_CRAFTING_INGREDIENT,
    MESSAGE_DESCRIPTION,
    MESSAGE_DISABLED_COMMAND,
    MESSAGE_DISPEL_BAD_OMEN,
    MESSAGE_EMPTY_RECEPTACLE,
    MESSAGE_ENCHANTED_ITEM,
    MESSAGE_ENCHANT_FISHING_ROD_SUCCESS,
    MESSAGE_ENCHANT_ITEM_ALREADY_ENCHANTED,
    MESSAGE_ENCHANT_ITEM_NOT_ALLOWED,
    MESSAGE_ENCHANT_ITEM_NO_SOUL,
    MESSAGE_ENCHANT_WITH_OFFHAND,
    MESSAGE_ENGRAVED,
    MESSAGE_ENGRAVED_ITEM,
    MESSAGE_EXORCISM,
    MESSAGE_FIND_BED,
    MESSAGE_FIND_BELL,
    MESSAGE_FREE_SOUL_FAILED,
    MESSAGE_FREE_SOUL_SUCCESS,
    MESSAGE_GIFT_FAILED,
    MESSAGE_GIFT_SUCCESS,
    MESSAGE_GRAVE_PLATE_REPLACEMENT_NOT_ALLOWED,
    MESSAGE_HIDE_GIFT,
    MESSAGE_KNOWLEDGE_GAINED,
    MESSAGE_NO_BIOME,
    MESSAGE_NO_DEATH_LOCATION,
    MESSAGE_NO_GRAVE,
    MESSAGE_NO_SPAWN,
    MESSAGE_NO_STRUCTURE,
    MESSAGE_PRAYER_OF_UNDEAD,
    MESSAGE_PRAY_OF_EMPATHY,
    MESSAGE_PRAY_OF_PROTECTION_SUCCESS,
    MESSAGE_RECIPE,
    MESSAGE_RECOVERING_RECEPTACLE,
    MESSAGE_REPAIRING_FAILED,
    MESSAGE_REPAIRING_SUCCESS,
    MESSAGE_REVIVE_FAMILIAR,
    MESSAGE_SAME_LOCATION,
    MESSAGE_SEEKER_ROD,
    MESSAGE_SPELL_CAST_AROUND,
    MESSAGE_SPELL_CAST_ON_TARGET,
    MESSAGE_SPELL_CAST_ON_YOU,
    MESSAGE_SUMMON_FAMILIAR,
    MESSAGE_TELEPORT_SUCCESS,
    MESSAGE_TELEPORT_TARGET_TO_LOCATION,
    MESSAGE_TRADE_IMPROVED_FAILED,
    MESSAGE_TRADE_IMPROVED_SUCCESS,
    MESSAGE_USEABLE_ON_ALLY,
    MESSAGE_USE_SEEKER_ROD,
    MESSAGE_VILLAGER_GIFT,
    MESSAGE_YOUR_FAMILIAR,
    MESSAGE_ZOMBIFY,
    TOOLTIP_MORE_INFO;

    private final String key;

    LangKey() {
        // Only the first underscore becomes a dot, so MESSAGE_ENCHANT_ITEM_NO_SOUL gives
        // "tombstone.message.enchant_item_no_soul". Locale.US keeps the lowering independent of
        // the default locale of the system.
        this.key = "tombstone." + name().toLowerCase(Locale.US).replaceFirst("_", ".");
    }

    LangKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public MutableComponent getText(Object... args) {
        // The arguments are kept with the key as the values for the placeholders of the translated
        // text.
        return Component.m_237110_(this.key, args);
    }

    public MutableComponent getText(Style style, Object... args) {
        // The style is applied to the fresh component built by getText, so no constant shares a
        // component between calls.
        return getText(args).m_6270_(style);
    }

    public void sendMessage(Player player, Object... args) {
        player.m_213846_(getText(args));
    }

    public void sendMessage(Player player, Style style, Object... args) {
        player.m_213846_(getText(style, args));
    }

    public void sendSpecialMessage(Player player, Object... args) {
        // Same as sendMessage, with StyleType.MESSAGE_SPECIAL as the style.
        sendMessage(player, StyleType.MESSAGE_SPECIAL, args);
    }

    public CommandRuntimeException asCommandException() {
        // The text is built with no arguments, so only keys without placeholders fit here.
        return new CommandRuntimeException(getText());
    }

    public static void sendSystemMessage(ServerPlayer player, Component message) {
        player.m_213846_(message);
    }

    public static void sendSystemMessage(ServerPlayer player, Component message, Style style) {
        // The style goes on the component returned by the call on the given message, not on the
        // argument directly.
        player.m_213846_(message.m_6881_().m_130948_(style));
    }
}
