package ovh.corail.tombstone.item;

import org.jetbrains.annotations.NotNull;

/**
 * An item known by the short name it was registered under.
 */
public interface INameable {
    @NotNull
    String getSimpleName();
}
