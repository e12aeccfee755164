/*
 * Bottom-anchored BaseActionDialog that recomputes its window width on every onStart.
 */
package com.lorretec.pdfeditor.viewer.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

public final class BottomUpDialog extends BaseActionDialog {
    @Override
    public final void onStart() {
        Window window = this.getWindow();

        // Landscape uses 46% of the larger of k_2.X() and k_2.W(), other orientations the smaller
        // in full; 2340 and 1080 in landscape give (int)(2340 * 0.46) = 1076.
        int width = (int)(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? (float)Math.max(androidx.appcompat.widget.k_2.X(), androidx.appcompat.widget.k_2.W()) * 0.46F: (float)Math.min(androidx.appcompat.widget.k_2.X(), androidx.appcompat.widget.k_2.W()) * 1.0F);
        if (window != null) {
            // -2 is WRAP_CONTENT height and gravity 80 is Gravity.BOTTOM.
            window.setLayout(width, -2);
            window.setGravity(80);
        }

    }

    protected BottomUpDialog(Context context) {
        super(context);
    }
}
