// Stand-in for net.minecraft.world.level.material.Fluids: only the members this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid(null);
    public static final Fluid f_76193_ = new Fluid(new SoundEvent(new ResourceLocation("item.bucket.fill")));
}
