/*
 * Sorts a damage source into a category by testing each constant's predicate in declaration order;
 * the first match wins and UNKNOWN is the fallback. The predicates combine damage type tags,
 * specific damage type keys, and substrings of the lowercased m_19385_() string. The static
 * helpers return false for a null source.
 */
package ovh.corail.tombstone.helper;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.registry.ModDamages;

public enum DamageCategory implements StringRepresentable {
	/**
	 * Checked first, so a source that matches both this and a later category is reported as
	 * SUFFOCATION.
	 */
	SUFFOCATION(d -> d.m_269533_(DamageTypeTags.f_268581_)
			|| d.m_276093_(DamageTypes.f_268612_) || d.m_276093_(DamageTypes.f_268613_)
			|| d.m_276093_(DamageTypes.f_268441_)
			|| contains(d.m_19385_().toLowerCase(Locale.US), "spore", "poison")),
	BURN(d -> d.m_269533_(DamageTypeTags.f_268745_)),
	LIGHTNING(d -> d.m_269533_(DamageTypeTags.f_268725_)),
	FALL(d -> d.m_269533_(DamageTypeTags.f_268549_) || d.m_276093_(DamageTypes.f_268576_)),
	COLD(d -> {
		if (d.m_269533_(DamageTypeTags.f_268419_)) {
			return true;
		}
		final String type = d.m_19385_().toLowerCase(Locale.US);
		// Example: "icebolt" matches through startsWith, and "frostbite" matches through
		// contains("frost").
		return type.startsWith("ice") || contains(type, "chill", "frost", "snow", "cold");
	}),
	DARKNESS(d -> d.m_276093_(DamageTypes.f_268493_)
			|| isBeyondTheGrave(d) || d.m_276093_(DamageTypes.f_268482_)
			|| contains(d.m_19385_().toLowerCase(Locale.US), "lich", "haunt", "darkness", "spectr")),
	/**
	 * Both predicates always return false, so of() never returns LIGHT; UNKNOWN comes only from
	 * the fallback.
	 */
	LIGHT(d -> false),
	UNKNOWN(d -> false);

	private final String name;
	private final Predicate<DamageSource> is;

	DamageCategory(Predicate<DamageSource> predic) {
		// Example: BURN gets the serialized name "burn".
		name = name().toLowerCase(Locale.US);
		is = predic;
	}

	public static boolean isProjectile(@Nullable DamageSource damageSource) {
		return damageSource != null && damageSource.m_269533_(DamageTypeTags.f_268524_);
	}

	public static boolean isExplosion(@Nullable DamageSource damageSource) {
		return damageSource != null && damageSource.m_269533_(DamageTypeTags.f_268415_);
	}

	public static boolean isThorn(@Nullable DamageSource damageSource) {
		return damageSource != null && damageSource.m_276093_(DamageTypes.f_268440_);
	}

	public static boolean isBeyondTheGrave(@Nullable DamageSource damageSource) {
		return damageSource != null && damageSource.m_276093_(ModDamages.getBTGKey());
	}

	public boolean is(DamageSource s) {
		return is.test(s);
	}

	public static DamageCategory of(DamageSource s) {
		// Works through values() in declaration order and returns the first category whose
		// predicate matches.
		for (DamageCategory damageCategory : DamageCategory.values()) {
			if (damageCategory.is(s)) {
				return damageCategory;
			}
		}
		return UNKNOWN;
	}

	private static boolean contains(String type, String... containWords) {
		// The substring test is case-sensitive, so every caller lowercases the name with Locale.US
		// first.
		return Arrays.stream(containWords).anyMatch(type::contains);
	}

	@Override
	public String m_7912_() {
		return name;
	}
}
