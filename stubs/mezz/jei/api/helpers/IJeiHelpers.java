// Stand-in for mezz.jei.api.helpers.IJeiHelpers: only the members this mod calls.
package mezz.jei.api.helpers;

public class IJeiHelpers {
    private final IGuiHelper guiHelper = new IGuiHelper();

    public IGuiHelper getGuiHelper() {
        return guiHelper;
    }
}
