package style;

import android.graphics.Typeface;

/** The app's text styles; the default style's font (none bundled here: the current font is used). */
public final class StyleRegistry {
    private static final StyleRegistry INSTANCE = new StyleRegistry();
    public Typeface defaultStyle;

    public static StyleRegistry getInstance() {
        return INSTANCE;
    }
}
