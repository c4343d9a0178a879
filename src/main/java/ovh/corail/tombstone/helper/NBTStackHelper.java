/*
 * Small static accessors over an ItemStack's tag. Getters check that the stack has a tag before
 * reading, and setters write and then return the same stack so calls can be chained. A location is
 * stored as a nested compound of three ints plus the dimension id as text. The CompoundTag
 * overloads let the same layout be used inside tags that are not a stack's own.
 */
package ovh.corail.tombstone.helper;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Reads and writes values in the tag of a stack. Reading never creates the tag; a missing key
 * gives false, the default or the origin.
 */
public final class NBTStackHelper {

    public static boolean getBoolean(ItemStack stack, String key) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(key);
    }

    public static ItemStack setBoolean(ItemStack stack, String key, boolean value) {
        stack.m_41784_().m_128379_(key, value);
        return stack;
    }

    public static int getInteger(ItemStack stack, String key, int defaultValue) {
        return stack.m_41782_() && stack.m_41783_().m_128425_(key, 3) ? stack.m_41783_().m_128451_(key) : defaultValue;
    }

    public static ItemStack setInteger(ItemStack stack, String key, int value) {
        stack.m_41784_().m_128405_(key, value);
        return stack;
    }

    public static ItemStack setLong(ItemStack stack, String key, long value) {
        stack.m_41784_().m_128356_(key, value);
        return stack;
    }

    /**
     * The key holds the time the timer ends. It runs while that end is ahead of now, by at most
     * the interval (a larger gap comes from a reset clock and is ignored).
     */
    public static boolean hasTimer(long now, ItemStack stack, String key, int interval) {
        // Worked example with now 1000 and interval 100: an end of 1050 leaves 50 and the timer
        // runs; 1000 leaves 0 and it has ended; 1200 leaves 200, above the interval, and counts as
        // not running.
        if (stack.m_41782_() && stack.m_41783_().m_128425_(key, 4)) {
            long remaining = stack.m_41783_().m_128454_(key) - now;
            return remaining > 0 && remaining <= interval;
        }
        return false;
    }

    // list of compounds
    public static Optional<ListTag> getListOrEmpty(ItemStack stack, String key) {
        // A list that is present but empty also gives Optional.empty, so a present value always
        // holds at least one element.
        return stack.m_41782_() && stack.m_41783_().m_128425_(key, 9) ? Optional.of(stack.m_41783_().m_128437_(key, 10)).filter(list -> !list.isEmpty()) : Optional.empty();
    }

    public static ItemStack setLocation(ItemStack stack, String key, Location location) {
        setLocation(stack.m_41784_(), key, location);
        return stack;
    }

    public static void setLocation(CompoundTag tag, String key, Location location) {
        CompoundTag locTag = new CompoundTag();
        locTag.m_128405_("x", location.x);
        locTag.m_128405_("y", location.y);
        locTag.m_128405_("z", location.z);
        // The dimension is written as the text of its id, which getLocation parses back into a
        // level key.
        locTag.m_128359_("dim", location.getDimString());
        tag.m_128365_(key, locTag);
    }

    public static Location getLocation(ItemStack stack, String key) {
        return stack.m_41782_() ? getLocation(stack.m_41783_(), key) : Location.ORIGIN;
    }

    public static Location getLocation(CompoundTag tag, String key) {
        if (tag.m_128425_(key, 10)) {
            CompoundTag locTag = tag.m_128469_(key);
            // Without the dim entry the whole location reads as ORIGIN, even when x, y and z are
            // present.
            if (locTag.m_128425_("dim", 8)) {
                return new Location(locTag.m_128451_("x"), locTag.m_128451_("y"), locTag.m_128451_("z"), ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(locTag.m_128461_("dim"))));
            }
        }
        return Location.ORIGIN;
    }

    public static Optional<UUID> getUUID(CompoundTag tag, String key) {
        // Empty when the key check fails, so callers need not test the key themselves.
        return tag.m_128403_(key) ? Optional.of(tag.m_128342_(key)) : Optional.empty();
    }
}
