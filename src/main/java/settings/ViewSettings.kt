package settings

import android.content.Context

/** The viewer's layout and invert-colour choices per document type, cached once read (null: not read yet). */
class ViewSettings private constructor(val context: Context) {
    var pptViewType: Int? = null
    var pdfViewType: Int? = null
    var txtViewType: Int? = null
    var wordViewType: Int? = null
    var pptInvertColor: Boolean? = null
    var pdfInvertColor: Boolean? = null
    var txtInvertColor: Boolean? = null
    var excelInvertColor: Boolean? = null
    var wordInvertColor: Boolean? = null

    companion object {
        @Volatile
        private var instance: ViewSettings? = null

        @JvmStatic
        fun get(context: Context): ViewSettings =
            instance ?: synchronized(this) {
                instance ?: ViewSettings(context.applicationContext).also { instance = it }
            }
    }
}
