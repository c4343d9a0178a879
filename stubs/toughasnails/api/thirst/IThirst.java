// Stand-in for toughasnails.api.thirst.IThirst: only the members this mod calls.
package toughasnails.api.thirst;

public class IThirst {
    public int thirst = 20;

    public boolean isThirsty() {
        return thirst < 20;
    }

    public void setThirst(int thirst) {
        this.thirst = thirst;
    }
}
