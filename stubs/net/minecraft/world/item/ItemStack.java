// Stand-in for net.minecraft.world.item.ItemStack: only the members this mod calls.
package net.minecraft.world.item;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Many calls here differ from the game's ItemStack, so tests that pass against this stub may not
 * match the game.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;
    private Collection<ICapabilityProvider> capabilities;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public ItemStack(Holder<Item> holder) {
        this(holder.m_203334_());
    }

    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) {
            nbt.m_128365_("tag", tag.m_6426_());
        }
        return nbt;
    }

    public static ItemStack m_41712_(CompoundTag nbt) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id"))), nbt.m_128445_("Count"));
        stack.tag = nbt.m_128441_("tag") ? nbt.m_128469_("tag").m_6426_() : null;
        return stack;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> tagKey) {
        return ForgeRegistries.ITEMS.tags.getOrDefault(tagKey, List.of()).contains(m_41720_());
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41741_() {
        return m_41720_().maxStackSize;
    }

    /**
     * Leaves an empty tag behind, whereas the game drops the tag once its last key is removed.
     */
    public void m_41749_(String key) {
        if (tag != null) {
            tag.m_128473_(key);
        }
    }

    public boolean m_41768_() {
        return m_41720_().maxDamage > 0 && tag != null && tag.m_128451_("Damage") > 0;
    }

    public void m_41721_(int damage) {
        m_41720_().setDamage(this, damage);
    }

    public boolean m_41788_() {
        return !EnchantmentHelper.m_44831_(this).isEmpty();
    }

    public int m_41610_() {
        return tag == null ? 0 : tag.m_128451_("RepairCost");
    }

    public void m_41742_(int cost) {
        m_41784_().m_128405_("RepairCost", cost);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return m_41720_().m_5922_(this, level, entity);
    }

    /**
     * Gathers capabilities on the first call, whereas Forge attaches them when the stack is
     * created.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        if (capabilities == null) {
            AttachCapabilitiesEvent<ItemStack> event = new AttachCapabilitiesEvent<>(ItemStack.class, this);
            ICapabilityProvider own = m_41720_().initCapabilities(this, null);
            if (own != null) {
                event.addCapability(null, own);
            }
            MinecraftForge.EVENT_BUS.post(event);
            capabilities = event.getCapabilities().values();
        }
        return capabilities.stream().map(p -> p.getCapability(cap)).filter(o -> o.resolve().isPresent()).findFirst().orElse(LazyOptional.empty());
    }

    public int m_41613_() {
        return count;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    /**
     * True even for an empty tag, unlike the game, which also requires the tag to hold at least
     * one entry.
     */
    public boolean m_41782_() {
        return tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public boolean canPerformAction(net.minecraftforge.common.ToolAction toolAction) {
        return item != null && item.canPerformAction(this, toolAction);
    }

    /**
     * An empty stack is copied as a new object, whereas the game returns the shared empty stack.
     */
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public ItemStack m_255036_(int count) {
        ItemStack copy = m_41777_();
        copy.count = count;
        return copy;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    /**
     * Ignores the Unbreakable tag, which the game checks before treating a stack as damageable.
     */
    public boolean m_41763_() {
        return item != null && item.maxDamage > 0;
    }

    /**
     * Runs on either side and for creative players, and skips the Unbreaking enchantment, unlike
     * the game.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (m_41763_()) {
            int damage = m_41784_().m_128451_("Damage") + amount;
            if (damage >= item.maxDamage) {
                onBroken.accept(entity);
                m_41774_(1);
                damage = 0;
            }
            tag.m_128405_("Damage", damage);
        }
    }
}
