// Stand-in for net.minecraft.world.entity.ai.gossip.GossipContainer: the gossips of a villager, kept as a tag.
package net.minecraft.world.entity.ai.gossip;

import com.mojang.serialization.DynamicOps;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class GossipContainer {
    public Tag gossips = new ListTag();

    @SuppressWarnings("unchecked")
    public <T> T m_262795_(DynamicOps<T> ops) {
        return (T) gossips;
    }
}
