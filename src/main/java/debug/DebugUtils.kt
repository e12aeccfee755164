package debug

import android.content.Context
import android.widget.Toast

/** Shows a debug message to the tester. */
object DebugUtils {
    @JvmStatic
    fun showMessage(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
