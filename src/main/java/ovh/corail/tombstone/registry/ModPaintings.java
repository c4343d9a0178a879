/*
 * Registers three painting variants under "tombstone:<name>", each given a width and height in
 * pixels.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The mod's painting motives, sized in pixels (16 per block); each texture is
 * "tombstone:textures/painting/<name>.png".
 */
public final class ModPaintings {
    private ModPaintings() {
    }

    static void onRegister(RegisterEvent event) {
        register(event, "ghost", 16, 16);
        // At 16 by 32 pixels, this one is one block wide and two blocks tall.
        register(event, "grave_guardian", 16, 32);
        register(event, "decorative_graves", 32, 16);
    }

    private static void register(RegisterEvent event, String name, int width, int height) {
        // The supplier builds a new PaintingVariant each time it is called; width is passed before
        // height.
        event.register(ForgeRegistries.Keys.PAINTING_VARIANTS, new ResourceLocation("tombstone", name), () -> new PaintingVariant(width, height));
    }
}
