package locale;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/** Right-to-left checks of the app's locale (1 = RTL, as View.LAYOUT_DIRECTION_RTL). */
public final class LocaleUtils {
    /** Layout direction the last check found. */
    public static int directionFlag = 0;

    private LocaleUtils() {
    }

    public static boolean isRtl(Context context) {
        return isRtlLocale(context);
    }

    public static boolean isRtlLocale(Context context) {
        directionFlag = Direction.getLayoutDirectionFromLocale(context.getResources().getConfiguration().getLocales().get(0));
        return directionFlag == 1;
    }

    public static final class Direction {
        private Direction() {
        }

        public static int getLayoutDirectionFromLocale(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }

    /** Same check under the names the thumbnail strip and scroll handle use. */
    public static final class LayoutDirection {
        private LayoutDirection() {
        }

        public static int fromLocale(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }

    public static final class LayoutDirectionHelper {
        private LayoutDirectionHelper() {
        }

        public static int getLayoutDirection(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }
}
