package store;

import android.content.Context;

/** What ProviderFactory makes from its two suppliers: a context and its config. */
public class CacheStore {
    public final Context context;
    public final StoreConfig config;

    public CacheStore(Context context, StoreConfig config) {
        this.context = context;
        this.config = config;
    }
}
