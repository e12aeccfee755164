package locale;

import android.content.Context;
import android.text.TextUtils;

public final class LocaleUtils {
    /** Whether the context's locale is written right to left. */
    public static boolean isRtl(Context context) {
        return TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().getLocales().get(0)) == 1;
    }
}
