package ovh.corail.tombstone.block;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * The soul held by a decorative grave, ordered by strength: the ordinal is the soul strength.
 */
public enum SoulType implements StringRepresentable {
    NONE, WEAK, STRONG;

    public boolean hasSoul() {
        return this != NONE;
    }

    public int getSoulStrength() {
        return ordinal();
    }

    /**
     * The soul left once the given strength is used; never below NONE. For example, STRONG minus 1
     * gives WEAK.
     */
    public SoulType consume(int consumedStrength) {
        return values()[Math.max(0, Math.min(ordinal(), ordinal() - consumedStrength))];
    }

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.US);
    }
}
