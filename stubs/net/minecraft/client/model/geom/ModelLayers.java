// Stand-in for net.minecraft.client.model.geom.ModelLayers: only the members this mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171246_ = new ModelLayerLocation(new ResourceLocation("skeleton"), "main");
    public static final ModelLayerLocation f_171248_ = new ModelLayerLocation(new ResourceLocation("skeleton"), "inner_armor");
    public static final ModelLayerLocation f_171249_ = new ModelLayerLocation(new ResourceLocation("skeleton"), "outer_armor");
}
