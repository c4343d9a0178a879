// Stand-in for net.minecraft.sounds.SoundEvents: only the members this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Each id here is built from the field's own name, so toString gives that name rather than the
 * sound id the game uses for the field.
 */
public class SoundEvents {
    public static final SoundEvent f_11700_ = new SoundEvent(new ResourceLocation("minecraft", "f_11700"));
    public static final SoundEvent f_11702_ = new SoundEvent(new ResourceLocation("minecraft", "f_11702"));
    public static final SoundEvent f_11725_ = new SoundEvent(new ResourceLocation("minecraft", "f_11725"));
    public static final SoundEvent f_11862_ = new SoundEvent(new ResourceLocation("minecraft", "f_11862"));
    public static final SoundEvent f_11867_ = new SoundEvent(new ResourceLocation("minecraft", "f_11867"));
    public static final SoundEvent f_11869_ = new SoundEvent(new ResourceLocation("minecraft", "f_11869"));
    public static final SoundEvent f_11932_ = new SoundEvent(new ResourceLocation("minecraft", "f_11932"));
    public static final SoundEvent f_11937_ = new SoundEvent(new ResourceLocation("minecraft", "f_11937"));
    public static final SoundEvent f_11939_ = new SoundEvent(new ResourceLocation("minecraft", "f_11939"));
    public static final SoundEvent f_11941_ = new SoundEvent(new ResourceLocation("minecraft", "f_11941"));
    public static final SoundEvent f_12053_ = new SoundEvent(new ResourceLocation("minecraft", "f_12053"));
    public static final SoundEvent f_12054_ = new SoundEvent(new ResourceLocation("minecraft", "f_12054"));
    public static final SoundEvent f_12382_ = new SoundEvent(new ResourceLocation("minecraft", "f_12382"));
    public static final SoundEvent f_12383_ = new SoundEvent(new ResourceLocation("minecraft", "f_12383"));
    public static final SoundEvent f_12451_ = new SoundEvent(new ResourceLocation("minecraft", "f_12451"));
    public static final SoundEvent f_12452_ = new SoundEvent(new ResourceLocation("minecraft", "f_12452"));
    public static final SoundEvent f_12453_ = new SoundEvent(new ResourceLocation("minecraft", "f_12453"));
    public static final SoundEvent f_12454_ = new SoundEvent(new ResourceLocation("minecraft", "f_12454"));
    public static final SoundEvent f_12473_ = new SoundEvent(new ResourceLocation("minecraft", "f_12473"));
    public static final SoundEvent f_12521_ = new SoundEvent(new ResourceLocation("minecraft", "f_12521"));
    public static final SoundEvent f_12554_ = new SoundEvent(new ResourceLocation("minecraft", "f_12554"));
    public static final SoundEvent f_144211_ = new SoundEvent(new ResourceLocation("minecraft", "f_144211"));
}
