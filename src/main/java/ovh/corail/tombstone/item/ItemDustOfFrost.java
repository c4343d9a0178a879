/*
 * When the dust's teleport-backward effect fires, it builds a short-lived wall of Blocks.f_152499_
 * around posVec, crossing the player's horizontal facing. After 200, the callback turns any
 * position still holding that block back to Blocks.f_50016_.
 */
package ovh.corail.tombstone.item;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.Location;

public class ItemDustOfFrost extends ItemMagicDust {
    public ItemDustOfFrost() {
        super("dust_of_frost", SharedConfigTombstone.allowed_magic_items.allowDustOfFrost::get);
    }

    @Override
    protected void onTeleportBackward(ServerPlayer playerIn, Vec3 posVec, Vec3 lookVec, Location spawnPos) {
        Level world = playerIn.m_9236_();
        Set<BlockPos> positions = new HashSet<>();
        // The facing is flattened to y = 0 and combined with the (0, 1, 0) vector through
        // m_82537_, then scaled to 0.5. Each step along it is therefore half a block.
        Vec3 crossVec = new Vec3(playerIn.m_20154_().f_82479_, 0, playerIn.m_20154_().f_82481_).m_82541_().m_82537_(new Vec3(0, 1, 0)).m_82490_(0.5d);
        positions.add(BlockPos.m_274446_(posVec));
        // Offsets of 1 to 4 steps on each side plus the centre give at most 9 base positions. With
        // half-block steps, neighbouring offsets can land in the same block and the set merges
        // them.
        IntStream.rangeClosed(1, 4).forEach(i -> {
            positions.add(BlockPos.m_274446_(posVec.m_82549_(crossVec.m_82490_(i))));
            positions.add(BlockPos.m_274446_(posVec.m_82549_(crossVec.m_82490_(i).m_82548_())));
        });
        // toList() takes a snapshot first, because adding to the HashSet while streaming it would
        // throw ConcurrentModificationException. Each base position adds the positions from
        // m_7494_ and m_6630_(2).
        positions.stream().toList().forEach(pos -> {
            positions.add(pos.m_7494_());
            positions.add(pos.m_6630_(2));
        });
        // Only positions whose current state passes m_60795_ or m_247087_ are kept, so other
        // blocks are never overwritten.
        positions.removeIf(pos -> {
            BlockState state = world.m_8055_(pos);
            return !state.m_60795_() && !state.m_247087_();
        });
        BlockState powderState = Blocks.f_152499_.m_49966_();
        positions.forEach(pos -> world.m_46597_(pos, powderState));
        // The lambda captures the same set. Only positions that still hold the placed block are
        // reset, so anything changed there within the 200 is left alone.
        CallbackHandler.addCallback(200, () -> positions.stream().filter(pos -> world.m_8055_(pos).m_60713_(Blocks.f_152499_)).forEach(pos -> world.m_46597_(pos, Blocks.f_50016_.m_49966_())));
    }
}
