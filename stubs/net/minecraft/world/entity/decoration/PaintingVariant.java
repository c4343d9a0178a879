// Stand-in for the game's PaintingVariant: the size in pixels of a painting motive.
package net.minecraft.world.entity.decoration;

public record PaintingVariant(int m_218908_, int m_218909_) {
}
