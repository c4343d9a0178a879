// Stand-in for Forge's NewRegistryEvent: lets a mod create its own registry before RegisterEvent is posted.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.Event;

public class NewRegistryEvent extends Event {
    public <T> void create(RegistryBuilder<T> builder) {
        Registry.of(builder.key());
    }
}
