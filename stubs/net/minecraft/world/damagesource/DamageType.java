// Stand-in for net.minecraft.world.damagesource.DamageType: only the members this mod calls.
package net.minecraft.world.damagesource;

public class DamageType {
    final String msgId;

    public DamageType(String msgId, DamageScaling scaling, float exhaustion, DamageEffects effects) {
        this.msgId = msgId;
    }
}
