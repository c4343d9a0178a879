/*
 * Builds the client-side pages of an in-game compendium and holds their contents. Each page is
 * keyed by a CompendiumLabel and carries an icon, a description wrapped into lines and served
 * thirteen at a time, links to other labels, and recipes that draw themselves as small panels.
 * getInfo is the entry point: it makes a Builder for the label, runs one switch that sets icon,
 * description and recipes and a second that sets links, then calls build(), whose constructor
 * wraps the description with the client font. Because font wrapping and recipe lookup happen
 * inside getInfo, a page reflects the font and loaded world present when it is requested.
 */
package ovh.corail.tombstone.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.combine.ClientTooltipCombineCraft;
import ovh.corail.tombstone.combine.CombineCraft;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.FontHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTStackHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ICombineCraft;
import ovh.corail.tombstone.item.ItemAdvancement;
import ovh.corail.tombstone.item.ItemScrollBuff;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTags;

import static ovh.corail.tombstone.gui.CompendiumData.CompendiumLabel.*;

/**
 * One built page, created only through Builder.build (normally via getInfo) and then read through
 * the package-private getters.
 */
@OnlyIn(Dist.CLIENT)
public final class CompendiumData {
    /**
     * Page size in wrapped lines; both getPage's slicing and pageMax's rounding use this unit.
     */
    private static final int LINES_BY_PAGE = 13;
    /**
     * Width each description line is wrapped to when the font splits the text.
     */
    private static final int DESCRIPTION_WIDTH = 210;

    private final CompendiumLabel info;
    private final ItemStack icon;
    /**
     * The description already split into display lines; all paging works on indexes into this
     * list.
     */
    private final List<FormattedCharSequence> description;
    /**
     * Number of pages, rounded up, fixed at construction.
     */
    private final int pageMax;
    private final List<CompendiumLabel> links;
    private final List<CompendiumRecipe> recipes;

    CompendiumData(CompendiumLabel info, ItemStack icon, Component description, List<CompendiumLabel> links, List<CompendiumRecipe> recipes) {
        this.info = info;
        this.icon = icon;
        // The fantasy font style is applied before splitting, so the split sees the styled text it
        // will later be drawn with.
        this.description = Minecraft.m_91087_().f_91062_.m_92923_(FontHelper.withFantasyFont(description), DESCRIPTION_WIDTH);
        // The float cast matters: with 30 lines, integer division gives 30 / 13 = 2 and the
        // ceiling stays 2, while 30 / 13.0 = 2.31 rounds up to 3. An empty description gives 0
        // pages.
        this.pageMax = Mth.m_14167_(this.description.size() / (float) CompendiumData.LINES_BY_PAGE);
        this.links = links;
        this.recipes = recipes;
    }

    /**
     * True only for the root page, which is also the only page whose links keep the order they
     * were given in.
     */
    boolean isIndex() {
        return info == CompendiumLabel.COMPENDIUM;
    }

    ItemStack getIcon() {
        return icon;
    }

    Component getTitle() {
        return info.getTitle();
    }

    List<FormattedCharSequence> getPage(int pageNum) {
        // Clamping the start to the last index keeps subList in bounds for pages past the end.
        // With no lines the result is min(0, -1) = -1, which the check below rejects.
        final int indexStart = Math.min(pageNum * LINES_BY_PAGE, this.description.size() - 1);
        if (indexStart >= 0) {
            // The last line index is clamped to size - 1 and then one is added because subList's
            // end is exclusive. Page 0 of 30 lines is subList(0, min(12, 29) + 1) = subList(0,
            // 13). The result is a view over the description list.
            return this.description.subList(indexStart, Math.min(indexStart + LINES_BY_PAGE - 1, this.description.size() - 1) + 1);
        }
        return Collections.emptyList();
    }

    int getPageMax() {
        return pageMax;
    }

    List<CompendiumLabel> getLinks() {
        return links;
    }

    List<CompendiumRecipe> getRecipes() {
        return recipes;
    }

    /**
     * Fluent builder for one page. Every setter returns this so that getInfo can chain calls. Any
     * value the switches in getInfo don't set keeps the default from the constructor.
     */
    static final class Builder {
        private final CompendiumLabel info;
        private ItemStack icon;
        private Component description;
        private List<CompendiumLabel> links;
        private final List<CompendiumRecipe> recipes;

        Builder(CompendiumLabel info) {
            // Defaults: the empty item stack as the icon, no links, and a mutable recipe list that
            // the withRecipe methods append to.
            this.icon = ItemStack.f_41583_;
            this.links = Collections.emptyList();
            this.recipes = new ArrayList<>();
            this.info = info;
            // The default description key comes from the label name, so DEATH reads
            // "tombstone.compendium.death.desc"; Locale.US keeps the lowercasing independent of
            // the user's locale.
            this.description = Component.m_237115_("tombstone.compendium." + info.name().toLowerCase(Locale.US) + ".desc");
        }

        /**
         * Every withIcon overload ends in the ItemStack version, so the icon is always stored as a
         * stack.
         */
        Builder withIcon(ItemScrollBuff.SpellBuff spellBuff) {
            return this.withIcon(spellBuff.getItem());
        }

        Builder withIcon(ItemAdvancement.IconType iconType) {
            return this.withIcon(iconType.getItemStack());
        }

        /**
         * Builds a fresh single-item stack from the item form of the block or item given.
         */
        Builder withIcon(ItemLike item) {
            return this.withIcon(new ItemStack(item.m_5456_()));
        }

        Builder withIcon(ItemStack icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Replaces the default description with a different translation key, as the index page
         * does.
         */
        Builder withDescription(String description) {
            this.description = Component.m_237115_(description);
            return this;
        }

        /**
         * Uses the string as literal text instead of looking it up as a key; getInfo uses this for
         * text that has no translation entry.
         */
        Builder withDescriptionAsText(String description) {
            this.description = Component.m_237113_(description);
            return this;
        }

        /**
         * Each call replaces the links rather than adding to them.
         */
        Builder withLinks(CompendiumLabel... links) {
            // the index keeps its order, other pages are sorted by title
            this.links = this.info == CompendiumLabel.COMPENDIUM ? Arrays.stream(links).toList()
                    : Arrays.stream(links).sorted(Comparator.comparing(p -> Normalizer.normalize(p.getTitle().getString(), Normalizer.Form.NFD))).toList();
            return this;
        }

        /**
         * Looks up a crafting recipe by its id in the currently loaded world's recipe manager and
         * appends it in call order. An unknown id, or no loaded world, adds nothing and raises no
         * error, so the page simply shows fewer recipes.
         */
        Builder withRecipe(String recipeRL) {
            // The level field is read through ofNullable because it is null when no world is
            // loaded; the nested Optional from the lookup is unwrapped only when present.
            Optional.ofNullable(Minecraft.m_91087_().f_91073_).map(l -> l.m_7465_().m_44043_(new ResourceLocation(recipeRL)))
                    .filter(Optional::isPresent).map(Optional::get).ifPresent((recipe) -> this.recipes.add(new CompendiumCraftingRecipe(recipe)));
            return this;
        }

        <T extends Item & ICombineCraft> Builder withRecipe(T combinable, Item result) {
            // The combinable item maps the wanted result back to its combination; a null answer
            // means no combination exists and nothing is added.
            Optional.ofNullable(combinable.fromResult(result)).ifPresent((recipe) -> this.recipes.add(new CompendiumCombinationRecipe(combinable, recipe)));
            return this;
        }

        /**
         * The page receives the builder's own recipe list rather than a copy, so a builder must
         * not be reused after build.
         */
        CompendiumData build() {
            return new CompendiumData(this.info, this.icon, this.description, this.links, this.recipes);
        }
    }

    /**
     * A standard crafting recipe drawn as a 3x3 grid that shows the first matching item of each
     * ingredient.
     */
    static final class CompendiumCraftingRecipe extends CompendiumRecipe {

        CompendiumCraftingRecipe(Recipe<?> recipe) {
            // The result is taken using the loaded world's registry access, so this constructor
            // needs a loaded world; withRecipe only calls it after a recipe was found in that
            // world.
            super(recipe.m_8043_(Minecraft.m_91087_().f_91073_.m_9598_()), recipe.m_7527_());
        }

        @Override
        void render(GuiGraphics graphics, int x0, int y0) {
            final List<Ingredient> ingredients = this.ingredients;
            final int x1 = x0 + 53;
            final int y1 = y0 + 53;
            // A 53-pixel square background is split by two horizontal and two vertical lines at
            // offsets 17 and 35, which gives three 18-pixel cells per side whose item slots start
            // at 0, 18 and 36.
            graphics.m_280509_(x0, y0, x1, y1, 0x408080FF);
            graphics.m_280656_(x0, x1, y0 + 17, 0xFFFFFFFF);
            graphics.m_280656_(x0, x1, y0 + 35, 0xFFFFFFFF);
            graphics.m_280315_(x0 + 17, y0, y1, 0xFFFFFFFF);
            graphics.m_280315_(x0 + 35, y0, y1, 0xFFFFFFFF);
            // decorative graves periodically show the white marble variant
            final boolean isDecorativeGrave = this.result.m_204117_(ModTags.Items.decorative_graves) && TimeHelper.inIntervalBefore(TimeHelper.systemTime() / 50L, 60, 30);
            for (int i = 0; i < ingredients.size(); i++) {
                Ingredient ingredient = ingredients.get(i);
                // Empty ingredients are skipped, so their cells stay blank while the other slots
                // keep their grid position.
                if (!ingredient.m_43947_()) {
                    // Only the first matching stack is shown, so an ingredient that accepts
                    // several items displays just one of them.
                    ItemStack firstItem = ingredient.m_43908_()[0];
                    if (isDecorativeGrave && firstItem.m_150930_(ModBlocks.dark_marble.m_5456_())) {
                        // Only the displayed stack is replaced; the recipe's ingredient list
                        // itself is left unchanged.
                        firstItem = new ItemStack(ModBlocks.white_marble);
                    }
                    // The shader colour is reset to opaque white before each item so that no tint
                    // left by earlier drawing carries over onto the item.
                    RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                    // Ingredient i goes to column i % 3 and row i / 3: index 5 lands at (x0 + 36,
                    // y0 + 18), the middle of the right column. An index of 9 or more would fall
                    // below the drawn grid.
                    final int x = x0 + i % 3 * 18;
                    final int y = y0 + i / 3 * 18;
                    graphics.m_280480_(firstItem, x, y);
                }
            }
        }
    }

    /**
     * A combination recipe whose first ingredient is the combinable item itself and whose second
     * is the combination's own ingredient; drawing is delegated to the combination tooltip
     * renderer.
     */
    static final class CompendiumCombinationRecipe extends CompendiumRecipe {
        private final CombineCraft combine;

        <T extends Item & ICombineCraft> CompendiumCombinationRecipe(T combinable, CombineCraft combine) {
            // Ingredient order is significant: render reads index 0 as the combinable item.
            super(combine.result(), Arrays.asList(Ingredient.m_43929_(combinable), combine.ingredient()));
            this.combine = combine;
        }

        @Override
        void render(GuiGraphics graphics, int x0, int y0) {
            // Passes the first stack of the combinable ingredient along with this page's single
            // combination, so the panel matches the tooltip layout shown for that combination.
            ClientTooltipCombineCraft.render(graphics, x0, y0, this.ingredients.get(0).m_43908_()[0], List.of(this.combine), false);
        }
    }

    /**
     * Common shape for recipe panels: the result stack, an ordered ingredient list, and a draw
     * call at a top-left position chosen by the caller.
     */
    abstract static class CompendiumRecipe {
        final ItemStack result;
        final List<Ingredient> ingredients;

        CompendiumRecipe(ItemStack result, List<Ingredient> ingredients) {
            this.result = result;
            this.ingredients = ingredients;
        }

        abstract void render(GuiGraphics graphics, int x, int y);
    }

    /**
     * Builds a new page for the label on every call, so the recipe lookups, random icons and text
     * wrapping are redone each time.
     */
    static CompendiumData getInfo(CompendiumLabel info) {
        final Builder builder = new Builder(info);
        // First pass: icon, description and recipes. Labels with no case here, PERK and
        // SPECIAL_BONUS, keep the builder defaults, which are the empty icon and the key derived
        // from the label name.
        switch (info) {
            case COMPENDIUM -> builder.withIcon(ModBlocks.DECORATIVE_GRAVES.get(GraveModel.TOMBSTONE)).withDescription("tombstone.compendium.intro");
            // The thanks text is literal and not translated, unlike every other page.
            case SPECIAL_THANKS -> builder.withIcon(Items.f_42716_).withDescriptionAsText("Special thanks to some people for past discussions that helped in the creation " +
                    "and evolution of this mod:\n- Alder\n- Birchwood\n- Cedarline\n- Dunehop\n- Emberfox\n- Fjordy");
            case DEATH -> builder.withIcon(ItemAdvancement.IconType.FIRST_KNOWLEDGE);
            // The recipes are added in the order written, and that order is the order the page
            // lists them in; any id not found in the loaded world is skipped.
            case DECORATIVE_GRAVE -> builder.withIcon(ModBlocks.DECORATIVE_GRAVES.get(GraveModel.GRAVE_SIMPLE)).withRecipe("tombstone:black_grave_simple")
                    .withRecipe("tombstone:black_grave_normal").withRecipe("tombstone:black_grave_cross").withRecipe("tombstone:black_grave_original")
                    .withRecipe("tombstone:black_subaraki_grave").withRecipe("tombstone:black_tombstone");
            case COMBINATION -> builder.withIcon(ItemAdvancement.IconType.COMBINATION);
            case MAGIC_ITEMS -> builder.withIcon(ItemAdvancement.IconType.TELEPORT_TO_GRAVE);
            case ENCHANTMENTS -> builder.withIcon(Items.f_42690_);
            case PRAYER -> builder.withIcon(ItemAdvancement.IconType.TELEPORT_TO_GRAVE);
            case KNOWLEDGE_OF_DEATH -> builder.withIcon(ModItems.ankh_of_pray);
            case SPECTRAL_BITE -> builder.withIcon(Items.f_42690_);
            case SOULBOUND -> builder.withIcon(Items.f_42690_);
            case MAGIC_SIPHON -> builder.withIcon(Items.f_42690_);
            case PLAGUE_BRINGER -> builder.withIcon(Items.f_42690_);
            case CURSE_OF_BONES -> builder.withIcon(Items.f_42690_);
            case BLESSING -> builder.withIcon(Items.f_42690_);
            case FROSTBITE -> builder.withIcon(Items.f_42690_);
            case ALIGNMENT -> builder.withIcon(ItemAdvancement.IconType.REVIVE);
            case ANKH_OF_PRAY -> builder.withIcon(ModItems.ankh_of_pray).withRecipe("tombstone:ankh_of_pray");
            case BONE_NEEDLE -> builder.withIcon(ModItems.bone_needle).withRecipe("tombstone:bone_needle");
            case BOOK_OF_DISENCHANTMENT -> builder.withIcon(ModItems.book_of_disenchantment).withRecipe("tombstone:book_of_disenchantment");
            case BOOK_OF_RECYCLING -> builder.withIcon(ModItems.book_of_recycling).withRecipe("tombstone:book_of_recycling");
            case BOOK_OF_REPAIRING -> builder.withIcon(ModItems.book_of_repairing).withRecipe("tombstone:book_of_repairing");
            case BOOK_OF_MAGIC_IMPREGNATION -> builder.withIcon(ModItems.book_of_magic_impregnation).withRecipe("tombstone:book_of_magic_impregnation");
            case MAGIC_BOOKS -> builder.withIcon(Items.f_41997_);
            // The stack carries a boolean "enchant" tag, which this code sets only so the icon
            // differs from a plain stack of the same item.
            case ENCHANTED_BUNDLE -> builder.withIcon(NBTStackHelper.setBoolean(new ItemStack(Items.f_151058_), "enchant", true));
            case GRAVE_MARBLE -> builder.withIcon(ModBlocks.dark_marble).withRecipe("tombstone:dark_marble").withRecipe("tombstone:white_marble");
            case DUST_OF_VANISHING -> builder.withIcon(ModItems.dust_of_vanishing).withRecipe(ModItems.grave_dust, ModItems.dust_of_vanishing);
            case DUST_OF_FROST -> builder.withIcon(ModItems.dust_of_frost).withRecipe(ModItems.grave_dust, ModItems.dust_of_frost);
            case ESSENCE_OF_UNDEATH -> builder.withIcon(ModItems.essence_of_undeath);
            case FAMILIAR_RECEPTACLE -> builder.withIcon(ModItems.familiar_receptacle).withRecipe("tombstone:familiar_receptacle");
            case FISHING_ROD_OF_MISADVENTURE -> builder.withIcon(ModItems.fishing_rod_of_misadventure).withRecipe("tombstone:fishing_rod_of_misadventure");
            case GHOSTLY_SHAPE -> builder.withIcon(ItemAdvancement.IconType.CANCEL_GHOSTLY_SHAPE);
            case GRAVE_DUST -> builder.withIcon(ModItems.grave_dust);
            case GRAVE_KEY -> builder.withIcon(ModItems.grave_key).withRecipe("tombstone:enchanted_grave_key");
            // The icon is a grave plate with the name "named" engraved on it, so the picture shows
            // an engraved plate.
            case GRAVE_PLATE -> builder.withIcon(EngravableHelper.setEngravedName(new ItemStack(ModItems.grave_plate), "named")).withRecipe("tombstone:grave_plate");
            case HALLOWEEN -> builder.withIcon(ItemAdvancement.IconType.GHOST);
            case APRIL_FOOLS_DAY -> builder.withIcon(Items.f_42528_);
            case CHRISTMAS -> builder.withIcon(NBTStackHelper.setBoolean(new ItemStack(ModItems.gift), "enchant", true));
            case IMPREGNATED_DIAMOND -> builder.withIcon(ModItems.impregnated_diamond).withRecipe("tombstone:impregnated_diamond");
            // A random stack is picked on each call, so the icon can change each time the page is
            // rebuilt.
            case LOLLIPOP -> builder.withIcon(ModItems.lollipop.getRandomItemStack());
            case LOST_TABLET -> builder.withIcon(ModItems.lost_tablet);
            // Combination recipes name the base item and the wanted result; fromResult on the base
            // item finds the matching combination or adds nothing.
            case SCROLL_OF_FEATHER_FALL -> builder.withIcon(ItemScrollBuff.SpellBuff.FEATHER_FALL).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.FEATHER_FALL.getItem());
            case SCROLL_OF_KNOWLEDGE -> builder.withIcon(ModItems.scroll_of_knowledge).withRecipe(ModItems.strange_scroll, ModItems.scroll_of_knowledge);
            case SCROLL_OF_PRESERVATION -> builder.withIcon(ItemScrollBuff.SpellBuff.PRESERVATION).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.PRESERVATION.getItem());
            case SCROLL_OF_PURIFICATION -> builder.withIcon(ItemScrollBuff.SpellBuff.PURIFICATION).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.PURIFICATION.getItem());
            case SCROLL_OF_TRUE_SIGHT -> builder.withIcon(ItemScrollBuff.SpellBuff.TRUE_SIGHT).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.TRUE_SIGHT.getItem());
            case SCROLL_OF_UNSTABLE_INTANGIBILITY -> builder.withIcon(ItemScrollBuff.SpellBuff.UNSTABLE_INTANGIBILITY).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.UNSTABLE_INTANGIBILITY.getItem());
            case SCROLL_OF_REACH -> builder.withIcon(ItemScrollBuff.SpellBuff.REACH).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.REACH.getItem());
            case SCROLL_OF_LIGHTNING_RESISTANCE -> builder.withIcon(ItemScrollBuff.SpellBuff.LIGHTNING_RESISTANCE).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.LIGHTNING_RESISTANCE.getItem());
            case SCROLL_OF_FROST_RESISTANCE -> builder.withIcon(ItemScrollBuff.SpellBuff.FROST_RESISTANCE).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.FROST_RESISTANCE.getItem());
            case SCROLL_OF_AQUATIC_LIFE -> builder.withIcon(ItemScrollBuff.SpellBuff.AQUATIC_LIFE).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.AQUATIC_LIFE.getItem());
            case SCROLL_OF_MERCY -> builder.withIcon(ItemScrollBuff.SpellBuff.MERCY).withRecipe(ModItems.strange_scroll, ItemScrollBuff.SpellBuff.MERCY.getItem());
            case MAGIC_SCROLLS -> builder.withIcon(ModItems.strange_scroll);
            case GRAVE_GUARDIAN -> builder.withIcon(Items.f_42678_);
            case SOUL -> builder.withIcon(ItemAdvancement.IconType.ACTIVATE_MAGIC_ITEM);
            case SOUL_RECEPTACLE -> builder.withIcon(ModItems.soul_receptacle);
            case STRANGE_SCROLL -> builder.withIcon(ModItems.strange_scroll).withRecipe("tombstone:strange_scroll");
            case STRANGE_TABLET -> builder.withIcon(ModItems.strange_tablet).withRecipe("tombstone:strange_tablet");
            case TABLET_OF_HOME -> builder.withIcon(ModItems.tablet_of_home).withRecipe(ModItems.strange_tablet, ModItems.tablet_of_home);
            case TABLET_OF_RECALL -> builder.withIcon(ModItems.tablet_of_recall).withRecipe(ModItems.strange_tablet, ModItems.tablet_of_recall);
            case TABLET_OF_ASSISTANCE -> builder.withIcon(ModItems.tablet_of_assistance).withRecipe(ModItems.strange_tablet, ModItems.tablet_of_assistance);
            case TABLET_OF_CUPIDITY -> builder.withIcon(ModItems.tablet_of_cupidity).withRecipe(ModItems.strange_tablet, ModItems.tablet_of_cupidity);
            case MAGIC_TABLETS -> builder.withIcon(ModItems.strange_tablet);
            case VOODOO_POPPET -> builder.withIcon(ModItems.voodoo_poppet).withRecipe("tombstone:voodoo_poppet");
        }
        // Second pass: links. It runs after the first pass so that link sorting can read the label
        // titles. COMBINATION and SPECIAL_THANKS have no case and keep the empty default list.
        switch (info) {
            // Because this is the index page, withLinks keeps these entries in exactly the order
            // written here.
            case COMPENDIUM -> builder.withLinks(DEATH, DECORATIVE_GRAVE, COMBINATION, MAGIC_ITEMS, ENCHANTMENTS, PRAYER, KNOWLEDGE_OF_DEATH, SPECIAL_BONUS, SPECIAL_THANKS);
            case DEATH -> builder.withLinks(GHOSTLY_SHAPE, GRAVE_KEY, PERK);
            case DECORATIVE_GRAVE -> builder.withLinks(GRAVE_MARBLE, MAGIC_ITEMS, SOUL, GRAVE_PLATE, ESSENCE_OF_UNDEATH, GRAVE_GUARDIAN, PRAYER);
            case MAGIC_ITEMS -> builder.withLinks(ANKH_OF_PRAY, MAGIC_BOOKS, DUST_OF_VANISHING, DUST_OF_FROST, ENCHANTED_BUNDLE, FAMILIAR_RECEPTACLE,
                    FISHING_ROD_OF_MISADVENTURE, GRAVE_KEY, LOLLIPOP, MAGIC_SCROLLS, MAGIC_TABLETS, SOUL_RECEPTACLE, VOODOO_POPPET);
            case ENCHANTMENTS -> builder.withLinks(SPECTRAL_BITE, SOULBOUND, MAGIC_SIPHON, PLAGUE_BRINGER, CURSE_OF_BONES, BLESSING, FROSTBITE);
            case PRAYER -> builder.withLinks(ANKH_OF_PRAY, ALIGNMENT, DECORATIVE_GRAVE);
            case KNOWLEDGE_OF_DEATH -> builder.withLinks(ALIGNMENT, ANKH_OF_PRAY, FAMILIAR_RECEPTACLE, SOUL, SOUL_RECEPTACLE);
            case SPECIAL_BONUS -> builder.withLinks(HALLOWEEN, APRIL_FOOLS_DAY, CHRISTMAS);
            case SPECTRAL_BITE, SOULBOUND, MAGIC_SIPHON, PLAGUE_BRINGER, CURSE_OF_BONES, BLESSING, FROSTBITE -> builder.withLinks(ENCHANTMENTS);
            case ALIGNMENT -> builder.withLinks(KNOWLEDGE_OF_DEATH, ANKH_OF_PRAY, PRAYER);
            case ANKH_OF_PRAY -> builder.withLinks(DECORATIVE_GRAVE, FAMILIAR_RECEPTACLE, KNOWLEDGE_OF_DEATH, MAGIC_ITEMS, PERK, SOUL, ALIGNMENT, PRAYER);
            case BONE_NEEDLE -> builder.withLinks(GRAVE_DUST, IMPREGNATED_DIAMOND, FAMILIAR_RECEPTACLE);
            case BOOK_OF_DISENCHANTMENT, BOOK_OF_RECYCLING, BOOK_OF_REPAIRING, BOOK_OF_MAGIC_IMPREGNATION -> builder.withLinks(MAGIC_BOOKS);
            case MAGIC_BOOKS -> builder.withLinks(MAGIC_ITEMS, PERK, SOUL, BOOK_OF_DISENCHANTMENT, BOOK_OF_RECYCLING, BOOK_OF_REPAIRING, BOOK_OF_MAGIC_IMPREGNATION);
            case ENCHANTED_BUNDLE, VOODOO_POPPET -> builder.withLinks(MAGIC_ITEMS, SOUL);
            case GRAVE_MARBLE -> builder.withLinks(DECORATIVE_GRAVE, GRAVE_DUST);
            case DUST_OF_VANISHING, DUST_OF_FROST -> builder.withLinks(GRAVE_DUST, MAGIC_ITEMS);
            case ESSENCE_OF_UNDEATH, GRAVE_PLATE, GRAVE_GUARDIAN -> builder.withLinks(DECORATIVE_GRAVE);
            case FAMILIAR_RECEPTACLE -> builder.withLinks(ANKH_OF_PRAY, IMPREGNATED_DIAMOND, KNOWLEDGE_OF_DEATH, MAGIC_ITEMS, SOUL, BONE_NEEDLE);
            case FISHING_ROD_OF_MISADVENTURE -> builder.withLinks(LOST_TABLET, MAGIC_ITEMS, SOUL);
            case GHOSTLY_SHAPE -> builder.withLinks(DEATH);
            case GRAVE_DUST -> builder.withLinks(GRAVE_MARBLE, DUST_OF_VANISHING, DUST_OF_FROST, IMPREGNATED_DIAMOND, BONE_NEEDLE);
            case GRAVE_KEY -> builder.withLinks(MAGIC_ITEMS, DEATH, SOUL);
            case HALLOWEEN -> builder.withLinks(SPECIAL_BONUS, CHRISTMAS, APRIL_FOOLS_DAY, LOLLIPOP);
            case APRIL_FOOLS_DAY -> builder.withLinks(SPECIAL_BONUS, CHRISTMAS, HALLOWEEN);
            case CHRISTMAS -> builder.withLinks(SPECIAL_BONUS, APRIL_FOOLS_DAY, HALLOWEEN, LOLLIPOP);
            case IMPREGNATED_DIAMOND -> builder.withLinks(GRAVE_DUST, FAMILIAR_RECEPTACLE, BONE_NEEDLE);
            case LOLLIPOP -> builder.withLinks(HALLOWEEN, MAGIC_ITEMS);
            case LOST_TABLET -> builder.withLinks(FISHING_ROD_OF_MISADVENTURE, MAGIC_TABLETS, PERK, SOUL);
            case PERK -> builder.withLinks(DEATH, GHOSTLY_SHAPE, KNOWLEDGE_OF_DEATH, MAGIC_ITEMS);
            case SCROLL_OF_FEATHER_FALL, SCROLL_OF_KNOWLEDGE, SCROLL_OF_PRESERVATION, SCROLL_OF_PURIFICATION, SCROLL_OF_TRUE_SIGHT,
                    SCROLL_OF_UNSTABLE_INTANGIBILITY, SCROLL_OF_REACH, SCROLL_OF_LIGHTNING_RESISTANCE, SCROLL_OF_FROST_RESISTANCE,
                    SCROLL_OF_AQUATIC_LIFE, SCROLL_OF_MERCY -> builder.withLinks(MAGIC_SCROLLS);
            case MAGIC_SCROLLS ->
                    builder.withLinks(MAGIC_ITEMS, PERK, SOUL, STRANGE_SCROLL, SCROLL_OF_AQUATIC_LIFE, SCROLL_OF_FEATHER_FALL, SCROLL_OF_FROST_RESISTANCE,
                            SCROLL_OF_KNOWLEDGE, SCROLL_OF_LIGHTNING_RESISTANCE, SCROLL_OF_PRESERVATION, SCROLL_OF_PURIFICATION, SCROLL_OF_REACH,
                            SCROLL_OF_TRUE_SIGHT, SCROLL_OF_UNSTABLE_INTANGIBILITY, SCROLL_OF_MERCY);
            case SOUL -> builder.withLinks(DECORATIVE_GRAVE, KNOWLEDGE_OF_DEATH, MAGIC_ITEMS, SOUL_RECEPTACLE);
            case SOUL_RECEPTACLE -> builder.withLinks(DECORATIVE_GRAVE, KNOWLEDGE_OF_DEATH, MAGIC_ITEMS, SOUL);
            case STRANGE_SCROLL -> builder.withLinks(GRAVE_DUST, MAGIC_SCROLLS);
            case STRANGE_TABLET -> builder.withLinks(GRAVE_MARBLE, GRAVE_DUST, MAGIC_TABLETS);
            case TABLET_OF_HOME, TABLET_OF_RECALL, TABLET_OF_ASSISTANCE, TABLET_OF_CUPIDITY -> builder.withLinks(MAGIC_TABLETS);
            case MAGIC_TABLETS -> builder.withLinks(MAGIC_ITEMS, PERK, SOUL, STRANGE_TABLET, LOST_TABLET, TABLET_OF_ASSISTANCE, TABLET_OF_CUPIDITY, TABLET_OF_HOME, TABLET_OF_RECALL);
        }
        // build wraps the description at this point, so the client font must already be available.
        return builder.build();
    }

    /**
     * Every compendium page key and its title. The name of each constant also forms the default
     * description key in Builder and, for constants with no argument, the title key.
     */
    public enum CompendiumLabel {
        ALIGNMENT("tombstone.message.alignment"),
        ANKH_OF_PRAY("tombstone.item.ankh_of_pray"),
        APRIL_FOOLS_DAY,
        BLESSING("enchantment.tombstone.blessing"),
        BONE_NEEDLE("tombstone.item.bone_needle"),
        BOOK_OF_DISENCHANTMENT("tombstone.item.book_of_disenchantment"),
        BOOK_OF_RECYCLING("tombstone.item.book_of_recycling"),
        BOOK_OF_REPAIRING("tombstone.item.book_of_repairing"),
        BOOK_OF_MAGIC_IMPREGNATION("tombstone.item.book_of_magic_impregnation"),
        CHRISTMAS("tombstone.advancement.christmas.title"),
        COMBINATION,
        COMPENDIUM(LangKey.MESSAGE_COMPENDIUM.getKey()),
        CURSE_OF_BONES("enchantment.tombstone.curse_of_bones"),
        DECORATIVE_GRAVE("tombstone.config_cat.decorative_grave"),
        DEATH,
        DUST_OF_VANISHING("tombstone.item.dust_of_vanishing"),
        DUST_OF_FROST("tombstone.item.dust_of_frost"),
        ENCHANTED_BUNDLE("tombstone.item.enchanted_bundle"),
        ENCHANTMENTS,
        ESSENCE_OF_UNDEATH("tombstone.item.essence_of_undeath"),
        FAMILIAR_RECEPTACLE("tombstone.item.familiar_receptacle"),
        FISHING_ROD_OF_MISADVENTURE("tombstone.item.fishing_rod_of_misadventure"),
        FROSTBITE("enchantment.tombstone.frostbite"),
        GHOSTLY_SHAPE("effect.tombstone.ghostly_shape"),
        GRAVE_DUST("tombstone.item.grave_dust"),
        GRAVE_GUARDIAN("entity.tombstone.grave_guardian"),
        GRAVE_KEY("tombstone.item.grave_key"),
        GRAVE_MARBLE("tombstone.block.dark_marble"),
        GRAVE_PLATE("tombstone.item.grave_plate"),
        HALLOWEEN,
        IMPREGNATED_DIAMOND("tombstone.item.impregnated_diamond"),
        KNOWLEDGE_OF_DEATH("tombstone.message.knowledge_of_death"),
        LOLLIPOP("tombstone.item.lollipop"),
        LOST_TABLET("tombstone.item.lost_tablet"),
        MAGIC_BOOKS,
        MAGIC_ITEMS,
        MAGIC_SCROLLS,
        MAGIC_SIPHON("enchantment.tombstone.magic_siphon"),
        MAGIC_TABLETS,
        PERK,
        PLAGUE_BRINGER("enchantment.tombstone.plague_bringer"),
        PRAYER,
        SCROLL_OF_AQUATIC_LIFE("tombstone.item.scroll_of_aquatic_life"),
        SCROLL_OF_FEATHER_FALL("tombstone.item.scroll_of_feather_fall"),
        SCROLL_OF_FROST_RESISTANCE("tombstone.item.scroll_of_frost_resistance"),
        SCROLL_OF_KNOWLEDGE("tombstone.item.scroll_of_knowledge"),
        SCROLL_OF_LIGHTNING_RESISTANCE("tombstone.item.scroll_of_lightning_resistance"),
        SCROLL_OF_MERCY("tombstone.item.scroll_of_mercy"),
        SCROLL_OF_PRESERVATION("tombstone.item.scroll_of_preservation"),
        SCROLL_OF_PURIFICATION("tombstone.item.scroll_of_purification"),
        SCROLL_OF_REACH("tombstone.item.scroll_of_reach"),
        SCROLL_OF_TRUE_SIGHT("tombstone.item.scroll_of_true_sight"),
        SCROLL_OF_UNSTABLE_INTANGIBILITY("tombstone.item.scroll_of_unstable_intangibility"),
        SPECTRAL_BITE("enchantment.tombstone.spectral_bite"),
        SOUL,
        SOUL_RECEPTACLE("tombstone.item.soul_receptacle"),
        SOULBOUND("enchantment.tombstone.soulbound"),
        SPECIAL_BONUS,
        /**
         * A literal component, so this title is shown exactly as written and is not looked up.
         */
        SPECIAL_THANKS(Component.m_237113_("Special Thanks")),
        STRANGE_SCROLL("tombstone.item.strange_scroll"),
        STRANGE_TABLET("tombstone.item.strange_tablet"),
        TABLET_OF_ASSISTANCE("tombstone.item.tablet_of_assistance"),
        TABLET_OF_CUPIDITY("tombstone.item.tablet_of_cupidity"),
        TABLET_OF_HOME("tombstone.item.tablet_of_home"),
        TABLET_OF_RECALL("tombstone.item.tablet_of_recall"),
        VOODOO_POPPET("tombstone.item.voodoo_poppet");

        private final Component title;

        /**
         * A string argument is treated as a translation key and sent on to the Component
         * constructor.
         */
        CompendiumLabel(String translation) {
            this(Component.m_237115_(translation));
        }

        CompendiumLabel(Component compo) {
            this.title = compo;
        }

        /**
         * Constants declared with no argument get a title key built from their name, so PERK uses
         * "tombstone.compendium.perk.title".
         */
        CompendiumLabel() {
            this.title = Component.m_237115_("tombstone.compendium." + this.name().toLowerCase(Locale.US) + ".title");
        }

        /**
         * The fantasy font is applied on each call, so both the displayed title and the sort key
         * in withLinks use the styled title.
         */
        Component getTitle() {
            return FontHelper.withFantasyFont(this.title);
        }

        /**
         * Matches a name case-insensitively by scanning every constant, so "soul_receptacle" gives
         * SOUL_RECEPTACLE. Returns null when nothing matches, which callers must handle.
         */
        @Nullable
        public static CompendiumLabel fromString(String label) {
            return Arrays.stream(values()).filter(l -> l.name().equalsIgnoreCase(label)).findFirst().orElse(null);
        }
    }
}
