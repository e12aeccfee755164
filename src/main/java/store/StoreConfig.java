package store;

/** Config of a CacheStore (type only). */
public interface StoreConfig {
}
