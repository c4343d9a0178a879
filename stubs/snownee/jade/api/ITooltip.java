// Stand-in for snownee.jade.api.ITooltip: only the members this mod calls.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;
import snownee.jade.api.ui.IElement;

public class ITooltip {
    public final List<List<IElement>> lines = new ArrayList<>();

    /**
     * Ignores align; Jade returns elements for that alignment.
     */
    public List<IElement> get(int index, IElement.Align align) {
        return lines.get(index);
    }

    public void add(int index, IElement element) {
        lines.add(index, new ArrayList<>(List.of(element)));
    }

    public void add(IElement element) {
        add(lines.size(), element);
    }
}
