// Stand-in for net.minecraft.core.HolderSet: a list of registry entries, named when it is a tag.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public class HolderSet<T> implements Iterable<Holder<T>> {
    private final List<Holder<T>> contents;

    public HolderSet(List<Holder<T>> contents) {
        this.contents = contents;
    }

    @SafeVarargs
    public static <T> HolderSet<T> m_205809_(Holder<T>... holders) {
        return new HolderSet<>(List.of(holders));
    }

    public int m_203632_() {
        return this.contents.size();
    }

    public Holder<T> m_203662_(int index) {
        return this.contents.get(index);
    }

    @Override
    public Iterator<Holder<T>> iterator() {
        return this.contents.iterator();
    }

    /**
     * Unlike the game's HolderSet.Named, this one stores no tag key.
     */
    public static class Named<T> extends HolderSet<T> {
        public Named(List<Holder<T>> contents) {
            super(contents);
        }
    }
}
