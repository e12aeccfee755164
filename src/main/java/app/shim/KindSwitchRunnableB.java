/*
 * Runnable that on run either calls fb_2.a or passes false to setSuppressAd on the
 * BackOpenAdLifeCycle companion, depending on kind.
 */
package app.shim;

import com.inmobi.media.fb_2;

import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle;
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity;

public final class KindSwitchRunnableB implements Runnable {
    public final int kind;

    public KindSwitchRunnableB(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 picks the fb_2 call; any other value picks the setSuppressAd(false) branch.
        switch (this.kind) {
            case 0: {
                // -> fb_2.a()
                fb_2.a();
                break;
            }
            default: {
                int tab = PRTSearchActivity.DEFAULT_TAB;
                BackOpenAdLifeCycle.Companion.setSuppressAd(false);
            }
        }
    }
}
