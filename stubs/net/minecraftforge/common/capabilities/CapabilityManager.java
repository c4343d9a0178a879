// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager: only the members this mod calls.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    static <T> Capability<T> get(String name) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(name, k -> new Capability<>());
    }

    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return get(token.getType());
    }
}
