// Stand-in for net.minecraft.client.model.SkeletonModel: only the members this mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class SkeletonModel<T> extends Model {
    private final ModelPart head;

    public SkeletonModel(ModelPart root) {
        head = root;
    }

    public ModelPart m_5585_() {
        return head;
    }

    public void m_102872_(SkeletonModel<T> model) {
        model.head.f_104203_ = head.f_104203_;
    }
}
