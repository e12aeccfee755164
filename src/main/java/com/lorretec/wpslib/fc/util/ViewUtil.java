/*
 * Converts dp values to whole screen pixels.
 */
package com.lorretec.wpslib.fc.util;

import android.content.Context;

public class ViewUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 7 dp at density 1.5 gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
