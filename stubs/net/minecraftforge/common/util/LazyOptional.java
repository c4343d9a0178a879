// Stand-in for net.minecraftforge.common.util.LazyOptional: only the members this mod calls.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private NonNullSupplier<? extends T> supplier;
    private T value;

    private LazyOptional(NonNullSupplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    /**
     * There is no locking or invalidation here, unlike Forge's LazyOptional.
     */
    public Optional<T> resolve() {
        if (value == null && supplier != null) {
            // A null from the supplier leaves this empty for good, while Forge throws
            // IllegalStateException.
            value = supplier.get();
            supplier = null;
        }
        return Optional.ofNullable(value);
    }

    public boolean isPresent() {
        return resolve().isPresent();
    }

    public void ifPresent(Consumer<? super T> consumer) {
        resolve().ifPresent(consumer);
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        return resolve().<LazyOptional<U>>map(v -> LazyOptional.of(() -> mapper.apply(v))).orElse(empty());
    }

    public Optional<T> filter(Predicate<? super T> predicate) {
        return resolve().filter(predicate);
    }

    public T orElse(T other) {
        return resolve().orElse(other);
    }
}
