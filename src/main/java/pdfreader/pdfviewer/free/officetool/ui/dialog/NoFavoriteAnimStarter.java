/*
 * Runnable posted by MoreDialog.toggleFavorite when a file stops being a favorite: it makes the
 * dialog's no-favorite Lottie view visible, rewinds it to the start and plays it.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.view.View;

public final class NoFavoriteAnimStarter implements Runnable {

    public final MoreDialog dialog;

    public NoFavoriteAnimStarter(MoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.noFavoriteAnim.setVisibility(View.VISIBLE);
        dialog.noFavoriteAnim.setProgress(0f);
        dialog.noFavoriteAnim.playAnimation();
    }
}
