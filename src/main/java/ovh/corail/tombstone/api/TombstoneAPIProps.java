/*
 * Holds the mod and API names and version strings, plus a public static cooldown handler slot that
 * starts as null until something assigns it.
 */
package ovh.corail.tombstone.api;

import ovh.corail.tombstone.api.cooldown.ICooldownHandler;

public final class TombstoneAPIProps {
    public static final String OWNER = "tombstone";
    public static final String OWNER_VERSION = "8.5.5";
    public static final String API = "tombstone-api";
    public static final String VERSION = "2.3.0";

    public static ICooldownHandler COOLDOWN_HANDLER = unsafeNullCast();

    @SuppressWarnings("unchecked")
    public static <T> T unsafeNullCast() {
        return (T) null;
    }
}
