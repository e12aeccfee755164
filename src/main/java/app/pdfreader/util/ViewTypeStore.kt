/*
 * Persists the viewer's layout choice under one key in PreferenceStore's file. The stored int is
 * cached in memory after the first read or write.
 */
package app.pdfreader.util

import android.content.Context
import com.lorretec.pdfeditor.viewer.data.ViewType

class ViewTypeStore(private val appContext: Context) {

    companion object {
        private const val VIEW_TYPE_KEY = "pi_vtpdf"

        @Volatile
        private var instance: ViewTypeStore? = null

        fun getInstance(context: Context): ViewTypeStore =
            instance ?: synchronized(this) {
                instance ?: ViewTypeStore(context.applicationContext)
                    .also { instance = it }
            }
    }

    /**
     * Stays null until the first getViewType or setViewType call. After that, reads no longer
     * touch SharedPreferences.
     */
    private var cachedViewType: Int? = null

    fun getViewType(): ViewType {
        if (cachedViewType == null) {
            cachedViewType =
                PreferenceStore.getInstance(appContext)
                    .prefs.getInt(VIEW_TYPE_KEY, ViewType.CONTINUOUS.value)
        }
        val storedViewType = cachedViewType ?: ViewType.CONTINUOUS.value
        // A missing key or any unrecognised stored value falls back to CONTINUOUS.
        return when (storedViewType) {
            ViewType.CONTINUOUS.value -> ViewType.CONTINUOUS
            ViewType.PAGE_BY_PAGE.value -> ViewType.PAGE_BY_PAGE
            else -> ViewType.CONTINUOUS
        }
    }

    fun setViewType(viewType: ViewType) {
        // apply() writes asynchronously, so the cache is updated first and later reads see the new
        // value at once.
        cachedViewType = viewType.value
        PreferenceStore.getInstance(appContext)
            .prefs.edit().putInt(VIEW_TYPE_KEY, viewType.value).apply()
    }

}
