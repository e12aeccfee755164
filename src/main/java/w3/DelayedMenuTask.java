package w3;

import android.view.View;

import com.lorretec.pdfeditor.scroll.PdfScrollHandle;
import com.lorretec.refreshlayout.MyRefreshHeader;

/** Runnable posted by views for later UI work, chosen by kind (0: the PDF scroll handle takes its side; 2: the pull-down header goes back to its icon). */
public final class DelayedMenuTask implements Runnable {
    private final Object owner;
    private final int kind;

    public DelayedMenuTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            MyRefreshHeader header = (MyRefreshHeader) owner;
            header.lottieAnimationView.cancelAnimation();
            header.lottieAnimationView.setVisibility(View.GONE);
            header.refreshIvHeader.setVisibility(View.VISIBLE);
        } else if (kind == 0) {
            ((PdfScrollHandle) owner).updateGravity();
        }
    }
}
