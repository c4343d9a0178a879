// Stand-in for net.minecraft.tags.StructureTags: only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureTags {
    public static final TagKey<Structure> f_215889_ = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("discoverable"));
    public static final TagKey<Structure> f_215890_ = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("village"));
}
