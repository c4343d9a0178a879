// Stand-in for net.minecraft.client.renderer.entity.RenderLayerParent: only the members this mod calls.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
    M m_7200_();
}
