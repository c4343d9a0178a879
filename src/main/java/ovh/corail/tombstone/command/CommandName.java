package ovh.corail.tombstone.command;

import java.util.Locale;

/**
 * Root names of the mod's commands. toString gives the typed name ("tbteleport"), prefixed so it
 * never clashes with a vanilla command; it is also the middle part of the command's translation
 * keys.
 */
public enum CommandName {
    TELEPORT;

    @Override
    public String toString() {
        return "tb" + this.name().toLowerCase(Locale.US);
    }
}
