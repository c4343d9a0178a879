// Stand-in for Iris, the shader loader inside Oculus: the name of the shader pack in use, "(off)" while shaders are off.
package net.coderbot.iris;

public class Iris {
    public static String currentPackName = "(off)";

    public static String getCurrentPackName() {
        return currentPackName;
    }
}
