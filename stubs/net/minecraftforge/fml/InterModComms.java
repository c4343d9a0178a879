// Stand-in for Forge's InterModComms: messages queued for another mod during InterModEnqueueEvent.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class InterModComms {
    public record IMCMessage(String modId, String method, Supplier<?> messageSupplier) {}

    public static final List<IMCMessage> MESSAGES = new ArrayList<>();

    public static boolean sendTo(String modId, String method, Supplier<?> thing) {
        return MESSAGES.add(new IMCMessage(modId, method, thing));
    }
}
