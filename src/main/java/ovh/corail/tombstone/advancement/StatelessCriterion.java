/*
 * Minimal criterion instance that stores only the resource location it was built for and returns
 * it from the id accessor. Its JSON form is always empty. The factory casts its trigger to
 * AbstractTrigger to obtain that location.
 */
package ovh.corail.tombstone.advancement;

import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.resources.ResourceLocation;

public class StatelessCriterion implements CriterionTriggerInstance {
    protected final ResourceLocation rl;

    @Override
    public ResourceLocation m_7294_() {
        return rl;
    }

    StatelessCriterion(ResourceLocation rl) {
        this.rl = rl;
    }

    @Override
    public JsonObject m_7683_(SerializationContext context) {
        // A new object on every call, so a subclass can add properties to it without affecting
        // other instances.
        return new JsonObject();
    }

    @Override
    public String toString() {
        return "StatelessCriterion{" +
                "criterion=" + rl +
                '}';
    }

    public static StatelessCriterion of(ITriggerable trigger) {
        return new StatelessCriterion(((AbstractTrigger) trigger).m_7295_());
    }
}
