/*
 * Lazily created, process-wide holder for six typefaces that are filled in from outside. The
 * fields stay null until assigned.
 */
package app.locale;

import android.graphics.Typeface;

public final class FontHolder {
    public static volatile FontHolder instance;
    public Typeface extraBold;
    public Typeface semiBold;
    public Typeface regular;
    public Typeface semiBoldItalic;
    public Typeface medium;
    public Typeface bold;

    public static FontHolder getInstance() {
        // This is double-checked locking; the volatile field makes the published instance visible
        // to other threads.
        if (instance == null) {
            synchronized (FontHolder.class) {
                if (instance == null) {
                    instance = new FontHolder();
                }
            }
        }
        return instance;
    }
}
