// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes: only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

/**
 * Unlike the game's ranged attributes, these have no minimum or maximum to clamp to.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20D);
    public static final Attribute f_22277_ = new Attribute("attribute.name.generic.follow_range", 32D);
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0D);
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7D);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2D);
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0D);
    public static final Attribute f_22285_ = new Attribute("attribute.name.generic.armor_toughness", 0D);
    public static final Attribute f_22286_ = new Attribute("attribute.name.generic.luck", 0D);
}
