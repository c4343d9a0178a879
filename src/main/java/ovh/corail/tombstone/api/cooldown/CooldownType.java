/*
 * Kinds of cooldown tracked per player: the next prayer and teleporting to death.
 */
package ovh.corail.tombstone.api.cooldown;

public enum CooldownType {
    NEXT_PRAY, TELEPORT_DEATH
}
