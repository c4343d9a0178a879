// Stand-in for top.theillusivec4.curios.api.type.capability.ICurio: only the members this mod calls.
package top.theillusivec4.curios.api.type.capability;

public interface ICurio {
}
