// Stand-in for net.minecraft.world.entity.npc.VillagerProfession: only the members this mod calls.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
    public static final VillagerProfession f_35585_ = new VillagerProfession("none");
}
