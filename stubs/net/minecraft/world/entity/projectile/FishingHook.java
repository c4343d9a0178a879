// Stand-in for net.minecraft.world.entity.projectile.FishingHook: only the members this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    private static final EntityType<FishingHook> TYPE = EntityType.Builder.<FishingHook>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("minecraft:fishing_bobber");
    public final int luck;
    public final int lureSpeed;
    public int f_37096_;

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        super(TYPE, level);
        m_5602_(player);
        this.luck = luck;
        this.lureSpeed = lureSpeed;
        m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        player.f_36083_ = this;
    }

    /**
     * Always returns 1 with no catch; the game pulls in loot or entities and returns 0 to 5.
     */
    public int m_37156_(ItemStack rod) {
        if (m_19749_() instanceof Player player) {
            player.f_36083_ = null;
        }
        m_146870_();
        return 1;
    }
}
