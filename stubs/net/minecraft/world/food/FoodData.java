// Stand-in for net.minecraft.world.food.FoodData: only the members this mod calls.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float exhaustion;

    public void m_150378_(float exhaustion) {
        this.exhaustion = exhaustion;
    }

    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
