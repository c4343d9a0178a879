package ovh.corail.tombstone.advancement;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.server.level.ServerPlayer;

/**
 * A trigger fired with a count: a criterion is met when the count reaches its required count.
 */
public class CountableTrigger extends AbstractTrigger<CountableCriterion> {
    public CountableTrigger(String name) {
        super(name);
    }

    @Override
    public CountableCriterion m_5868_(JsonObject json, DeserializationContext context) {
        return new CountableCriterion(m_7295_(), json);
    }

    @Override
    public void trigger(ServerPlayer player) {
        trigger(player, 1);
    }

    public void trigger(ServerPlayer player, int count) {
        fire(player, criterion -> count >= criterion.getCount());
    }
}
