/*
 * The plainest trigger: parsing ignores the JSON and builds a criterion from the trigger id alone,
 * and trigger accepts every listener of the player, so no condition is ever checked.
 */
package ovh.corail.tombstone.advancement;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.server.level.ServerPlayer;

/**
 * A trigger whose criteria are met each time it fires.
 */
public class StatelessTrigger extends AbstractTrigger<StatelessCriterion> {
    public StatelessTrigger(String name) {
        super(name);
    }

    @Override
    public StatelessCriterion m_5868_(JsonObject json, DeserializationContext context) {
        return new StatelessCriterion(m_7295_());
    }

    @Override
    public void trigger(ServerPlayer player) {
        fire(player, criterion -> true);
    }
}
