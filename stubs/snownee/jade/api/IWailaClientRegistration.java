// Stand-in for snownee.jade.api.IWailaClientRegistration: only the members this mod calls.
package snownee.jade.api;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class IWailaClientRegistration {
    public final Map<IBlockComponentProvider, Class<? extends Block>> blockComponents = new LinkedHashMap<>();

    /**
     * Reused providers keep one class only, unlike Jade.
     */
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        blockComponents.put(provider, blockClass);
    }
}
