// Stand-in for net.minecraft.client.model.PlayerModel: only the members this mod calls.
package net.minecraft.client.model;

public class PlayerModel<T> extends Model {
    public float f_102608_;
    public boolean f_102817_;
    public float f_102818_;

    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
