/*
 * Insets listener that replaces the system window insets with the view's own left, top, right and
 * bottom position values and returns them marked as consumed.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return windowInsets.replaceSystemWindowInsets(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()).consumeSystemWindowInsets();
    }
}
