package settings;

/** Settings half of a ProviderFactory (type only; ProviderFactory reads no member of it). */
public class Settings {
}
