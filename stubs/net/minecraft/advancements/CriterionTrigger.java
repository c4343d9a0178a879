// Stand-in for the game's CriterionTrigger: an advancement trigger and the criteria that listen to it for each player.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    ResourceLocation m_7295_();

    void m_6467_(PlayerAdvancements advancements, Listener<T> listener);

    void m_6468_(PlayerAdvancements advancements, Listener<T> listener);

    void m_5656_(PlayerAdvancements advancements);

    T m_5868_(JsonObject json, DeserializationContext context);

    record Listener<T extends CriterionTriggerInstance>(T m_13851_, Advancement advancement, String criterion) {
        public void m_13854_(PlayerAdvancements advancements) {
            advancements.m_135988_(advancement, criterion);
        }
    }
}
