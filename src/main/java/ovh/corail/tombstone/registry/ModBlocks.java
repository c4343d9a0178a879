/*
 * Creates and registers the grave blocks, their items and their two block entity types.
 * onRegisterBlocks fills DECORATIVE_GRAVES, GRAVES and the two marble fields, and
 * onRegisterBlockItems and onRegisterBlockEntityTypes read those back, so the block step has to
 * run first. Registry names come from the grave model, with "player_" added in front for the
 * player grave. The three instanceof checks let other code tell the grave kinds apart.
 */
package ovh.corail.tombstone.registry;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.block.BlockDecorativeGrave;
import ovh.corail.tombstone.block.BlockGrave;
import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.block.BlockGraveMarble;
import ovh.corail.tombstone.block.BlockGraveMarble.MarbleType;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.block.ItemBlockGrave;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.tileentity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.tileentity.BlockEntityPlayerGrave;

/**
 * For each grave model, a decorative grave named after the model (e.g. "grave_simple") and a
 * player grave with the prefix "player_"; the two marbles; one block entity type per kind of grave.
 */
public final class ModBlocks {
    /**
     * Both maps are filled in onRegisterBlocks. Because they are EnumMaps, they iterate in
     * GraveModel declaration order, and that order sets the item registration order and the order
     * of blocks handed to the block entity types.
     */
    public static final Map<GraveModel, BlockDecorativeGrave> DECORATIVE_GRAVES = new EnumMap<>(GraveModel.class);
    public static final Map<GraveModel, BlockGrave> GRAVES = new EnumMap<>(GraveModel.class);
    /**
     * These four fields keep what Helper.unsafeNullCast() returns until their registration step
     * assigns them, so nothing should read them before that step.
     */
    public static Block dark_marble = Helper.unsafeNullCast();
    public static Block white_marble = Helper.unsafeNullCast();
    public static BlockEntityType<BlockEntityDecorativeGrave> tile_decorative_grave = Helper.unsafeNullCast();
    public static BlockEntityType<BlockEntityPlayerGrave> tile_grave = Helper.unsafeNullCast();

    /**
     * Each model gets one decorative grave and one player grave. Each block is stored in its map
     * before a supplier returning that same instance is registered, so the map entry and the
     * registered block are one object.
     */
    static void onRegisterBlocks(RegisterEvent event) {
        for (GraveModel graveModel : GraveModel.values()) {
            BlockDecorativeGrave decorativeGrave = new BlockDecorativeGrave(graveModel);
            DECORATIVE_GRAVES.put(graveModel, decorativeGrave);
            event.register(ForgeRegistries.Keys.BLOCKS, getDecorativeGraveName(graveModel), () -> decorativeGrave);
            BlockGrave grave = new BlockGrave(graveModel);
            GRAVES.put(graveModel, grave);
            event.register(ForgeRegistries.Keys.BLOCKS, getGraveName(graveModel), () -> grave);
        }
        // The fields are set before register, because each supplier reads its field.
        dark_marble = new BlockGraveMarble(MarbleType.DARK);
        event.register(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("tombstone", ((BlockGraveMarble) dark_marble).name), () -> dark_marble);
        white_marble = new BlockGraveMarble(MarbleType.WHITE);
        event.register(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("tombstone", ((BlockGraveMarble) white_marble).name), () -> white_marble);
    }

    /**
     * Each item wraps the block already in the map and reuses the block's registry name. For
     * example, the model named "grave_simple" yields the item "tombstone:player_grave_simple" for
     * its player grave. Unlike the blocks, the item is created inside the supplier.
     */
    static void onRegisterBlockItems(RegisterEvent event) {
        DECORATIVE_GRAVES.forEach((graveModel, block) -> event.register(ForgeRegistries.Keys.ITEMS, getDecorativeGraveName(graveModel), () -> new ItemBlockGrave(block)));
        GRAVES.forEach((graveModel, block) -> event.register(ForgeRegistries.Keys.ITEMS, getGraveName(graveModel), () -> new ItemBlockGrave(block)));
        // The cast on each marble holds only because onRegisterBlocks set both fields to
        // BlockGraveMarble instances, whose name field gives the key.
        for (Block marble : new Block[] {dark_marble, white_marble}) {
            event.register(ForgeRegistries.Keys.ITEMS, new ResourceLocation("tombstone", ((BlockGraveMarble) marble).name), () -> new BlockItem(marble, new Item.Properties()));
        }
    }

    /**
     * Each type is built from the blocks currently in its map. If the block step has not run, the
     * maps are empty and the type is tied to no block.
     */
    static void onRegisterBlockEntityTypes(RegisterEvent event) {
        tile_decorative_grave = BlockEntityType.Builder.m_155273_(BlockEntityDecorativeGrave::new, DECORATIVE_GRAVES.values().toArray(new Block[0])).m_58966_(null);
        event.register(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, new ResourceLocation("tombstone", "tile_decorative_grave"), () -> tile_decorative_grave);
        tile_grave = BlockEntityType.Builder.m_155273_(BlockEntityPlayerGrave::new, GRAVES.values().toArray(new Block[0])).m_58966_(null);
        event.register(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, new ResourceLocation("tombstone", "tile_grave"), () -> tile_grave);
    }

    private static ResourceLocation getDecorativeGraveName(GraveModel graveModel) {
        return new ResourceLocation("tombstone", graveModel.m_7912_());
    }

    /**
     * This is the decorative name with "player_" in front, so the two blocks of one model never
     * share a key.
     */
    private static ResourceLocation getGraveName(GraveModel graveModel) {
        return new ResourceLocation("tombstone", "player_" + graveModel.m_7912_());
    }

    /**
     * Only a BlockGrave or one of its subclasses matches. As with any instanceof test, a null
     * block gives false.
     */
    public static boolean isPlayerGrave(Block block) {
        return block instanceof BlockGrave;
    }

    public static boolean isDecorativeGrave(Block block) {
        return block instanceof BlockDecorativeGrave;
    }

    /**
     * Matches any block whose class is BlockGraveBase or extends it; null gives false.
     */
    public static boolean isAnyGrave(Block block) {
        return block instanceof BlockGraveBase;
    }
}
