/*
 * When the dust's teleport-backward effect fires, it gives the player ModEffects.diversion for
 * 100. It then sends a CMessageSmokeColumn at posVec to every player tracking this one and to the
 * player too.
 */
package ovh.corail.tombstone.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.network.CMessageSmokeColumn;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModEffects;

public class ItemDustOfVanishing extends ItemMagicDust {
    public ItemDustOfVanishing() {
        super("dust_of_vanishing", SharedConfigTombstone.allowed_magic_items.allowDustOfVanishing::get);
    }

    @Override
    protected void onTeleportBackward(ServerPlayer playerIn, Vec3 posVec, Vec3 lookVec, Location spawnPos) {
        EffectHelper.addEffect(playerIn, ModEffects.diversion, 100);
        PacketHandler.sendToAllTrackingPlayersAndSelf(new CMessageSmokeColumn(posVec), playerIn);
    }
}
