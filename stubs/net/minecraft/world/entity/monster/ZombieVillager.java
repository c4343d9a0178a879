// Stand-in for net.minecraft.world.entity.monster.ZombieVillager: only the members this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.Level;

public class ZombieVillager extends Monster {
    public Tag f_34361_;
    public CompoundTag f_34362_;
    private VillagerData villagerData = new VillagerData(VillagerProfession.f_35585_, 1);
    private int villagerXp;

    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    public VillagerData m_7141_() {
        return villagerData;
    }

    /**
     * Stores the data as given; the game's version also drops saved trade offers when the
     * profession changes.
     */
    public void m_34375_(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    public void m_34391_(Tag gossips) {
        this.f_34361_ = gossips;
    }

    public void m_34411_(CompoundTag tradeOffers) {
        this.f_34362_ = tradeOffers;
    }

    public int m_149889_() {
        return villagerXp;
    }

    public void m_34373_(int villagerXp) {
        this.villagerXp = villagerXp;
    }
}
