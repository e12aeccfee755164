package supplier;

/** Supplies a value (ProviderFactory's two halves when it makes a CacheStore). */
public interface Supplier<T> {
    T get();
}
