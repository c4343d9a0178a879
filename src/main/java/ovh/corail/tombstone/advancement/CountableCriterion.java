/*
 * Holds a criterion id together with a required count. The JSON form is the parent's object with a
 * "count" property added, and the JSON constructor reads that property back, passing 1 alongside
 * the key. The static factories cast the given trigger to AbstractTrigger and take the id from it,
 * so any other ITriggerable fails with ClassCastException.
 */
package ovh.corail.tombstone.advancement;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

public class CountableCriterion extends StatelessCriterion {

    /**
     * Written to and read from the "count" JSON key with no range check, so zero or negative
     * values pass through unchanged.
     */
    protected final int count;

    CountableCriterion(ResourceLocation rl, int count) {
        super(rl);
        this.count = count;
    }

    CountableCriterion(ResourceLocation rl, JsonObject json) {
        // The 1 passed with the "count" key matches the count used by the one-argument factory, so
        // both routes agree when no count is given.
        this(rl, GsonHelper.m_13824_(json, "count", 1));
    }

    @Override
    public JsonObject m_7683_(SerializationContext context) {
        // The parent returns a fresh empty object, so the id itself is never written here and only
        // "count" ends up in the JSON.
        JsonObject json = super.m_7683_(context);
        json.addProperty("count", count);
        return json;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "CountableCriterion{" +
            "criterion=" + rl +
            ", count=" + count +
            '}';
    }

    public static CountableCriterion of(ITriggerable trigger, int count) {
        return new CountableCriterion(((AbstractTrigger) trigger).m_7295_(), count);
    }

    public static CountableCriterion of(ITriggerable trigger) {
        return new CountableCriterion(((AbstractTrigger) trigger).m_7295_(), 1);
    }
}
