package toast;

import android.content.Context;

/** Same toast as ToastUtils.show(context, layout, text). */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, int layoutId, CharSequence text) {
        ToastUtils.show(context, layoutId, text);
    }
}
