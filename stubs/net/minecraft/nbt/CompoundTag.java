// Stand-in for net.minecraft.nbt.CompoundTag: only the members this mod calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    private static int typeOf(Object o) {
        return o instanceof Byte ? 1 : o instanceof Short ? 2 : o instanceof Integer ? 3 : o instanceof Long ? 4 : o instanceof String ? 8 : o instanceof ListTag ? 9 : o instanceof CompoundTag ? 10 : o instanceof int[] ? 11 : 0;
    }

    private Number num(String key) {
        return tags.get(key) instanceof Number n ? n : 0;
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        int t = typeOf(tags.get(key));
        return t == type || (type == 99 && t >= 1 && t <= 4);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public void m_128365_(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, value);
    }

    public void m_128376_(String key, short value) {
        tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public boolean m_128471_(String key) {
        return num(key).byteValue() != 0;
    }

    public byte m_128445_(String key) {
        return num(key).byteValue();
    }

    public short m_128448_(String key) {
        return num(key).shortValue();
    }

    public int m_128451_(String key) {
        return num(key).intValue();
    }

    public long m_128454_(String key) {
        return num(key).longValue();
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) {
        int[] a = (int[]) tags.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * The element type argument is ignored here, so a list of any element type is returned; the
     * game's getList gives an empty list when a non-empty stored list holds another type.
     */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        // Lists are copied with ArrayList.clone, so compounds inside a list stay shared with the
        // source, whereas the game's copy is deep.
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof CompoundTag c ? c.m_6426_() : v instanceof ListTag l ? l.clone() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }
}
