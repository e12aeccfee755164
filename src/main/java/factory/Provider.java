package factory;

/** Something that makes a value on demand (ProviderFactory's supertype). */
public interface Provider<T> {
    T get();
}
