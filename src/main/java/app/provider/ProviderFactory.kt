package app.provider

import android.content.Context
import factory.ConfigSource
import factory.Provider
import listener.ListenerConfig
import settings.Settings
import store.CacheStore
import store.StoreConfig
import supplier.Supplier
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Holds two values whose meaning depends on the constructor used,
 * and creates [CacheStore] instances from two suppliers.
 */
class ProviderFactory : Provider<CacheStore> {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor()

    constructor(configSource: ConfigSource, settings: Settings) {
        first = configSource
        second = settings
    }

    constructor(accountId: String, id: String) {
        first = accountId
        second = id
    }

    constructor(listenerConfig: ListenerConfig) {
        second = Collections.synchronizedMap(HashMap<Any?, Any?>())
        first = listenerConfig
    }

    /**
     * Returns the index of [s] in the list held in [first], appending it first if absent.
     */
    @Suppress("UNCHECKED_CAST")
    fun indexOfOrAdd(s: String): Int {
        if ((first as MutableList<String>?) == null) {
            first = ArrayList<String>()
        }
        val list = first as MutableList<String>
        var indexOf = list.indexOf(s)
        if (indexOf < 0) {
            indexOf = list.size
            list.add(s)
        }
        return indexOf
    }

    override fun get(): CacheStore {
        val context = (first as Supplier<*>).get() as Context
        val o = (second as Supplier<*>).get()
        return CacheStore(context, o as StoreConfig)
    }
    
    companion object {
        @JvmField
        var instance: ProviderFactory? = null
        
        /**
         * Gets the singleton instance of the provider factory.
         * This method lazily initializes the instance when first requested.
         */
        @JvmStatic
        fun getInstance(): ProviderFactory? {
            if (instance == null) {
                instance = ProviderFactory()
            }
            return instance
        }
    }
}
