/*
 * Reports whether an Oculus shader pack is active by calling Iris.getCurrentPackName through
 * reflection, with the method looked up once when the singleton is built.
 */
package ovh.corail.tombstone.compatibility;

import java.lang.reflect.Method;
import java.util.Optional;

import ovh.corail.tombstone.helper.Helper;

public class CompatibilityOculus {

    public static final CompatibilityOculus instance = new CompatibilityOculus();

    /**
     * Stays null when Oculus is not loaded or the class or method can't be found, and then
     * isShaderEnabled always returns false.
     */
    private final Method methodGetCurrentPackName = SupportMods.OCULUS.isLoaded() ? Optional.ofNullable(Helper.getClass("net.coderbot.iris.Iris")).map(c -> Helper.getMethod(c, "getCurrentPackName")).orElse(null) : null;

    private CompatibilityOculus() {}

    public boolean isShaderEnabled() {
        if (methodGetCurrentPackName != null && !SupportMods.WEATHER2.isLoaded()) {
            try {
                String currentPackName = (String)methodGetCurrentPackName.invoke(null);
                // The method is invoked with a null target, so it must be static. A name starting
                // with "(off)" counts as no shader, and any failure, including a null name, gives
                // false.
                return !currentPackName.startsWith("(off)");
            } catch (Throwable t) {
                return false;
            }
        }
        return false;
    }
}
