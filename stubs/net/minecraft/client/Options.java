// Stand-in for net.minecraft.client.Options: only the members this mod calls.
package net.minecraft.client;

public class Options {
    public String f_92075_ = "en_us";
    public KeyMapping[] f_92059_ = {};
}
