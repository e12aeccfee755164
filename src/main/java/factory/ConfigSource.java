package factory;

/** Config source half of a ProviderFactory (type only; the app code reads no member of it). */
public interface ConfigSource {
}
