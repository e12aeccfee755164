package androidx.privacysandbox.ads.adservices.java.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.EventInternal
import events.EventContext
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import persistence.EventStore
import persistence.EventStoreConfig
import persistence.PersistedEvent
import persistence.SimplePersistedEvent
import java.io.IOException
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class AdServicesInternalTest {

    @Test
    fun deferredCompletesItsFuture() {
        val deferred = CompletableDeferred<Any?>()
        val future = b_2.a(deferred)
        assertFalse(future.isDone)
        deferred.complete("done")
        assertEquals("done", future.get())
    }

    @Test
    fun deferredFailureFailsItsFuture() {
        val deferred = CompletableDeferred<Any?>()
        val future = b_2.a(deferred)
        val error = IOException()
        deferred.completeExceptionally(error)
        val thrown = try {
            future.get(); null
        } catch (e: ExecutionException) {
            e.cause
        }
        assertSame(error, thrown)
    }

    @Test
    fun loadedEventsTakeTheirStoredMetadata() {
        val database = SQLiteDatabase.create(null)
        database.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)")
        database.insert("event_metadata", null, ContentValues().apply {
            put("event_id", 7L); put("name", "k"); put("value", "v")
        })
        val context = EventContext(Priority.DEFAULT)
        val store = object : EventStore {
            override fun cleanUp() = 0
            override fun getConfig() = object : EventStoreConfig() {
                override fun loadBatchSize() = 5
            }
            override fun loadEvents(database: SQLiteDatabase, context: EventContext, limit: Int): MutableList<PersistedEvent> =
                if (context.priority() == Priority.DEFAULT) {
                    mutableListOf(SimplePersistedEvent(7L, context, EventInternal()), SimplePersistedEvent(8L, context, EventInternal()))
                } else mutableListOf()
        }
        @Suppress("UNCHECKED_CAST")
        val events = a_2(0, store, context).apply(database) as List<PersistedEvent>
        assertEquals(mapOf("k" to "v"), events[0].event().metadata)
        assertEquals(emptyMap<String, String>(), events[1].event().metadata)
    }
}
