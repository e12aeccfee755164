/*
 * Runnable posted by MoreDialog.toggleFavorite after a file becomes a favorite: it makes the
 * dialog's favorite Lottie view visible, rewinds it to the start and plays it.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.view.View;

public final class FavoriteAnimStarter implements Runnable {

    public final MoreDialog dialog;

    public FavoriteAnimStarter(MoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.favoriteAnim.setVisibility(View.VISIBLE);
        dialog.favoriteAnim.setProgress(0f);
        dialog.favoriteAnim.playAnimation();
    }
}
