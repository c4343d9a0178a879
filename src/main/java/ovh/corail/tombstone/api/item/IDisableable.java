package ovh.corail.tombstone.api.item;

/**
 * An item that the config can disable.
 */
public interface IDisableable {
    boolean isEnabled();
}
