/*
 * Builds a platform LocaleList from the given locales, keeping their order.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListFactory {
    public static LocaleList fromLocales(Locale[] locales) {
        return new LocaleList(locales);
    }
}
