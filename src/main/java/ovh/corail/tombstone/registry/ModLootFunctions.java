package ovh.corail.tombstone.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.loot.IDelayedNBTLoot;

public final class ModLootFunctions {
    /**
     * "tombstone:delayed_nbt": when the loot is generated, an item implementing IDelayedNBTLoot
     * fills in its own data (e.g. the random effect of a magic scroll); other stacks pass
     * unchanged.
     */
    public static final LootItemFunctionType DELAYED_NBT = new LootItemFunctionType(ModLootFunctions::applyDelayedNBT);

    private ModLootFunctions() {
    }

    static void onRegisterFunctions(RegisterEvent event) {
        event.register(Registries.f_257015_, new ResourceLocation("tombstone", "delayed_nbt"), () -> DELAYED_NBT);
    }

    // the function on a loot entry, as LootItem.m_79579_(item).m_79078_(delayedNBT())
    public static LootItemFunction.Builder delayedNBT() {
        return () -> new LootItemFunction() {
            @Override
            public LootItemFunctionType m_7162_() {
                return DELAYED_NBT;
            }

            @Override
            public ItemStack apply(ItemStack stack, LootContext context) {
                return applyDelayedNBT(stack, context);
            }
        };
    }

    private static ItemStack applyDelayedNBT(ItemStack stack, LootContext context) {
        return stack.m_41720_() instanceof IDelayedNBTLoot delayedLoot ? delayedLoot.onDelayedLoot(stack, stack.m_41784_(), context) : stack;
    }
}
