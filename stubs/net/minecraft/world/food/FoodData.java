// Stand-in for net.minecraft.world.food.FoodData: only the members this mod calls.
package net.minecraft.world.food;

public class FoodData {
    public int foodLevel = 20;
    public float exhaustion;

    public void m_150378_(float exhaustion) {
        this.exhaustion = exhaustion;
    }

    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
