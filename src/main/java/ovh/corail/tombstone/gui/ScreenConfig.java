/*
 * Holds a working copy of the player's preferences and rebuilds, on each init, one row list per
 * tab. Each row is an IOption from option: a button that cycles a value through a getter and a
 * setter. Grave and auto-equip rows write into the copy, while display rows write the client
 * config directly. Tab buttons call selectTab, clicks and drawing go only to the shown list, and
 * closing the screen flushes the copy.
 */
package ovh.corail.tombstone.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.FontHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SMessagePlayerPreference;

/**
 * The client settings in three tabs of option rows: the player's grave preferences, the auto-equip
 * preferences, both saved to the client config and sent to the server when the screen closes, and
 * the display options of this client, applied at once.
 */
@OnlyIn(Dist.CLIENT)
public final class ScreenConfig extends TBScreen {
    /**
     * Cycling order of yes/no options: a press on false gives true, and a press on true gives
     * false.
     */
    private static final Boolean[] BOOLEANS = {Boolean.FALSE, Boolean.TRUE};
    /**
     * Index i names tab i, so the lists added in init must keep this order and count.
     */
    private static final String[] TAB_NAMES = {"grave", "auto_equip", "display"};
    /**
     * Read once per screen instance, so edits survive an init caused by resizing, until the screen
     * closes.
     */
    private final PlayerPreference preference = PlayerPreference.fromClientConfig();
    private final List<CustomOptionsRowList> tabs = new ArrayList<>();
    /**
     * Kept across inits and reapplied at the end of init.
     */
    private int currentTab = 0;

    public ScreenConfig() {
        super(Component.m_237115_("tombstone.config.title"));
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
        final int top = this.guiTop + 40;
        // The list spans from 40 px under the panel top to 30 px above its bottom: 225 - 40 - 30
        // gives 155 px, about 9 rows of 16 px.
        final int height = this.guiBottom - 30 - top;
        final PlayerPreference pref = this.preference;
        // Init runs again on resize; without clearing, the old lists would stay and shift the tab
        // indices.
        this.tabs.clear();
        this.tabs.add(new CustomOptionsRowList(this.guiLeft, top, PANEL_WIDTH, height, 16,
                option("favorite_grave", pref::getFavoriteGrave, pref::setFavoriteGrave),
                option("favorite_grave_marble", pref::getMarbleType, pref::setMarbleType),
                option("grave_spawn_rule", pref::getGraveSpawnRule, pref::setGraveSpawnRule),
                option("activate_grave_by_sneaking", BOOLEANS, pref::activateGraveBySneaking, pref::setActivateGraveBySneaking),
                option("deny_grave_on_death", BOOLEANS, pref::denyGraveOnDeath, pref::setDenyGraveOnDeath),
                option("allow_grave_in_water", BOOLEANS, pref::allowGraveInWater, pref::setAllowGraveInWater),
                option("display_knowledge_message", BOOLEANS, pref::displayKnowledgeMessage, pref::setDisplayKnowledgeMessage)));
        this.tabs.add(new CustomOptionsRowList(this.guiLeft, top, PANEL_WIDTH, height, 16,
                option("auto_equip_rule", pref::getAutoEquipRule, pref::setAutoEquipRule),
                option("equip_elytra_in_priority", BOOLEANS, pref::equipElytraInPriority, pref::setEquipElytraInPriority),
                option("equip_curio_slot_magic_book", BOOLEANS, pref::equipCurioSlotMagicBook, pref::setEquipCurioSlotMagicBook),
                option("priorize_tool_on_hotbar", BOOLEANS, pref::priorizeToolOnHotbar, pref::setPriorizeToolOnHotbar)));
        // Bound straight to the client config values, so a press takes effect at once and is not
        // part of the preference sent on close.
        this.tabs.add(new CustomOptionsRowList(this.guiLeft, top, PANEL_WIDTH, height, 16,
                option("show_tooltip_combine", BOOLEANS, ConfigTombstone.client.showTooltipCombine::get, ConfigTombstone.client.showTooltipCombine::set),
                option("font_rule", ConfigTombstone.client.fontRule::get, ConfigTombstone.client.fontRule::set),
                option("marker_type", ConfigTombstone.client.markerType::get, ConfigTombstone.client.markerType::set)));
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // Copy of i for the lambda; the last supplier tells the button whether its tab is
            // selected. Buttons are 72 px wide and sit 75 px apart, so the third spans guiLeft+154
            // to guiLeft+226, inside the 230 px panel.
            final int tab = i;
            this.m_142416_(new CustomButton(this.guiLeft + 4 + i * 75, this.guiTop + 20, 72, 15, Component.m_237115_("tombstone.config_cat." + TAB_NAMES[i]), pressable -> this.selectTab(tab), () -> this.currentTab == tab));
        }
        this.m_142416_(new CustomButton(this.halfWidth - 35, this.guiBottom - 25, 70, 15, LangKey.MESSAGE_COMPENDIUM.getText(), pressable -> Minecraft.m_91087_().m_91152_(new ScreenCompendium())));
        this.selectTab(this.currentTab);
    }

    private void selectTab(int tab) {
        // only the shown tab takes clicks
        this.currentTab = tab;
        this.tabs.forEach(CustomOptionsRowList::hide);
        this.tabs.get(tab).show();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        // A click that the shown list consumes never reaches the tab and compendium buttons.
        return this.tabs.get(this.currentTab).m_6375_(mouseX, mouseY, mouseButton) || super.m_6375_(mouseX, mouseY, mouseButton);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        FontHelper.drawCenteredFantasy(guiGraphics, this.f_96547_, this.m_96636_(), this.halfWidth, this.guiTop + 8, 0xFFFFFFFF);
        // The list is drawn before the widgets of super, so those widgets appear over it.
        this.tabs.get(this.currentTab).m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // the tooltip of the hovered row goes over everything else
        CustomOptionsRowList.displayTooltip();
    }

    @Override
    public void m_7379_() {
        // the preferences reach the client config and the server only when they were changed
        if (this.preference.hasChangedFromConfig()) {
            this.preference.updateClientConfig();
            // The client config is updated first, then the same preference object is sent.
            PacketHandler.sendToServer(new SMessagePlayerPreference(this.preference, false));
        }
        super.m_7379_();
    }

    private static <E extends Enum<E>> IOption option(String name, Supplier<E> getter, Consumer<E> setter) {
        // Takes all constants of the current value's enum, in declaration order; getDeclaringClass
        // also works for constants with their own bodies. The getter must not return null here.
        return option(name, getter.get().getDeclaringClass().getEnumConstants(), getter, setter);
    }

    /**
     * A button showing "name: value" that switches to the next of the values on each press.
     */
    private static <T> IOption option(String name, T[] values, Supplier<T> getter, Consumer<T> setter) {
        return (x, y, width) -> new CustomButton(x, y, width, 14, label(name, getter.get()), pressable -> {
            // Next value by index, with wrap: for BOOLEANS and TRUE, (1 + 1) % 2 = 0 gives FALSE.
            // A value missing from the array has index -1 and moves to the first one.
            setter.accept(values[(Arrays.asList(values).indexOf(getter.get()) + 1) % values.length]);
            // The label reads the getter again, so it shows what the setter kept.
            pressable.m_93666_(label(name, getter.get()));
        });
    }

    private static Component label(String name, Object value) {
        // Locale.US keeps the lowercase label independent of the default locale.
        return Component.m_237113_(name + ": " + value.toString().toLowerCase(Locale.US));
    }

    /**
     * A part of the screen that tabs switch on and off; hidden, it takes no clicks.
     */
    public interface IHideable {
        void show();

        void hide();
    }
}
