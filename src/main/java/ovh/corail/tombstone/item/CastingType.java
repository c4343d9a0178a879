package ovh.corail.tombstone.item;

/**
 * Size and tint of the magic circle drawn under a caster. The two scroll kinds are constants; the
 * spell casters of servants build their own from the colour sent by the server.
 */
public final class CastingType {
    public static final CastingType SCROLL = new CastingType(0.8D, 0x8040C0);
    public static final CastingType AREA_SCROLL = new CastingType(2D, 0x40A0E0);
    public final double radius;
    public final float r;
    public final float g;
    public final float b;

    public CastingType(double radius, int color) {
        this.radius = radius;
        this.r = (color >> 16 & 0xFF) / 255F;
        this.g = (color >> 8 & 0xFF) / 255F;
        this.b = (color & 0xFF) / 255F;
    }
}
