/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute, then reapplies
 * on top any theme set through the same attributes. If no overlay is set, the base context is
 * returned as is. The same happens if the base context is already a ContextThemeWrapper for that
 * overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.ads.mediation.pangle.R;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ThemeOverlayUtils {
    public static final int[] OVERLAY_ATTRS = {pdfreader.pdfviewer.free.officetool.R.attr.materialThemeOverlay};
    public static final int[] FRAMEWORK_THEME_ATTRS = {android.R.attr.theme, R.attr.theme};

    public static Context createThemeOverlayContext(Context baseContext, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray array = baseContext.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeOverlayResId = array.getResourceId(0, 0);

        // The array must be recycled once read; the overlay id has already been copied out.
        array.recycle();

        // Skipping when the base wrapper already uses this overlay avoids stacking the same theme
        // twice.
        boolean skipOverlay = (baseContext instanceof ContextThemeWrapper) &&
                ((ContextThemeWrapper) baseContext).getThemeResId() == themeOverlayResId;

        if (themeOverlayResId != 0 && !skipOverlay) {
            Context wrappedContext = new ContextThemeWrapper(baseContext, themeOverlayResId);

            TypedArray frameworkTypedArray = baseContext.obtainStyledAttributes(attributeSet, FRAMEWORK_THEME_ATTRS);
            int themeResId = frameworkTypedArray.getResourceId(0, 0);
            int compatThemeResId = frameworkTypedArray.getResourceId(1, 0);
            frameworkTypedArray.recycle();

            // The framework theme attribute wins over the library one when both are set.
            int resolvedTheme = themeResId != 0 ? themeResId : compatThemeResId;
            if (resolvedTheme != 0) {
                // force=true lets the explicit theme override values that the overlay set.
                wrappedContext.getTheme().applyStyle(resolvedTheme, true);
            }

            return wrappedContext;
        }

        return baseContext;
    }
}
