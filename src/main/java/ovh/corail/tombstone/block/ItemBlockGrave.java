package ovh.corail.tombstone.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.registry.ModBlocks;

/**
 * Item of every grave block. The marble of the grave (0 dark, 1 white) is kept in the stack's tag
 * and becomes the MODEL_TEXTURE of the placed block.
 */
public class ItemBlockGrave extends BlockItem {
    private static final String MODEL_TEXTURE = "model_texture";

    public ItemBlockGrave(Block block) {
        super(block, new Item.Properties());
    }

    /**
     * Only 0 and 1 are read back: any other stored value counts as 0.
     */
    public static int getModelTexture(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128451_(MODEL_TEXTURE) == 1 ? 1 : 0;
    }

    public static ItemStack setModelTexture(ItemStack stack, int modelTexture) {
        stack.m_41784_().m_128405_(MODEL_TEXTURE, modelTexture == 1 ? 1 : 0);
        return stack;
    }

    /**
     * A decorative grave of the given model and marble, engraved with the owner name unless it is
     * empty.
     */
    public static ItemStack createDecorativeStack(GraveModel graveModel, int modelTexture, String ownerName) {
        ItemStack stack = setModelTexture(new ItemStack(ModBlocks.DECORATIVE_GRAVES.get(graveModel)), modelTexture);
        return ownerName.isEmpty() ? stack : EngravableHelper.setEngravedName(stack, ownerName);
    }
}
