// Stand-in for net.minecraft.world.level.storage.loot.Deserializers: only the members this mod calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.GsonBuilder;

public class Deserializers {
    public static GsonBuilder m_78800_() {
        return new GsonBuilder().setPrettyPrinting();
    }
}
