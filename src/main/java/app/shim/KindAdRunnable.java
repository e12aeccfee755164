/*
 * Runnable that picks one of three actions by the kind given at construction: two static
 * ad-library calls or an analytics log.
 */
package app.shim;

import com.inmobi.media.o2_2;
import com.inmobi.media.o3_2;

import app.crypto.StringDecoder;

import analytics.Analytics;

import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity;

public final class KindAdRunnable implements Runnable {
    public final int kind;

    public KindAdRunnable(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 each run one call; any other value, including negatives, falls to the
        // default.
        switch (this.kind) {
            case 0: {
                // -> o2_2.a()
                o2_2.a();
                break;
            }
            case 1: {
                // -> o3_2.A()
                o3_2.A();
                break;
            }
            default: {
                int n = PRTSearchActivity.DEFAULT_TAB;
                // The logged message is whatever StringDecoder.decode returns for these arguments,
                // sent through the shared Analytics instance.
                Analytics.getInstance().log(StringDecoder.decode("", ""));
            }
        }
    }
}
