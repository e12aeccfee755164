package locale

import android.text.TextUtils
import java.util.Locale

/** Layout direction of a locale (View.LAYOUT_DIRECTION_LTR/RTL). */
class LayoutDirectionHelper {
    object Impl {
        @JvmStatic
        fun getLayoutDirection(locale: Locale?): Int = TextUtils.getLayoutDirectionFromLocale(locale)
    }
}
