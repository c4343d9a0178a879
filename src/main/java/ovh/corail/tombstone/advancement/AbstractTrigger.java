/*
 * Base of the mod's advancement triggers: each subclass passes a name, which gives the id
 * tombstone:<name> reported to the game. The game adds and removes listeners keyed by a player's
 * advancements. A subclass calls fire with a test on each listener's criterion to choose which of
 * that player's listeners are run.
 */
package ovh.corail.tombstone.advancement;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Keeps, for each player, the criteria listening to this trigger and awards those whose instance
 * passes the test when the trigger fires.
 */
public abstract class AbstractTrigger<T extends StatelessCriterion> implements CriterionTrigger<T>, ITriggerable {
    private final ResourceLocation id;
    /**
     * A set is emptied and its key dropped together, so any key present always maps to at least
     * one listener.
     */
    private final Map<PlayerAdvancements, Set<Listener<T>>> listeners = new HashMap<>();

    protected AbstractTrigger(String name) {
        this.id = new ResourceLocation("tombstone", name);
    }

    @Override
    public ResourceLocation m_7295_() {
        return id;
    }

    @Override
    public void m_6467_(PlayerAdvancements advancements, Listener<T> listener) {
        listeners.computeIfAbsent(advancements, k -> new HashSet<>()).add(listener);
    }

    @Override
    public void m_6468_(PlayerAdvancements advancements, Listener<T> listener) {
        Set<Listener<T>> playerListeners = listeners.get(advancements);
        // The key is dropped only when this removal actually emptied the set; removing an unknown
        // listener leaves the map unchanged.
        if (playerListeners != null && playerListeners.remove(listener) && playerListeners.isEmpty()) {
            listeners.remove(advancements);
        }
    }

    @Override
    public void m_5656_(PlayerAdvancements advancements) {
        // Drops all listeners of that player's advancements at once, however many there were.
        listeners.remove(advancements);
    }

    protected void fire(ServerPlayer player, Predicate<T> test) {
        // Listeners are looked up by the player's advancements, the same key the game used when
        // adding them.
        PlayerAdvancements advancements = player.m_8960_();
        Set<Listener<T>> playerListeners = listeners.get(advancements);
        if (playerListeners != null) {
            // copied, as an award may remove listeners
            new ArrayList<>(playerListeners).stream().filter(listener -> test.test(listener.m_13851_())).forEach(listener -> listener.m_13854_(advancements));
        }
    }
}
