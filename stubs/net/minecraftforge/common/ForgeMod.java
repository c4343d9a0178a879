// Stand-in for net.minecraftforge.common.ForgeMod: only the members this mod calls.
package net.minecraftforge.common;

import java.util.Optional;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class ForgeMod {
    /**
     * These are fresh attributes in Optionals here, where Forge holds registry objects.
     */
    public static final Optional<Attribute> SWIM_SPEED = Optional.of(new Attribute("forge.swim_speed", 1D));
    public static final Optional<Attribute> BLOCK_REACH = Optional.of(new Attribute("forge.block_reach", 4.5D));
    public static final Optional<Attribute> ENTITY_REACH = Optional.of(new Attribute("forge.entity_reach", 3D));
}
