package androidx.emoji2.text;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The app's own lambda runnable that the shrunk build merged into this library package (not an emoji2 class):
 * new l_2(target, kind) runs the action of that kind on target.
 * Kind 1: focus the input view and show the soft keyboard (password / input dialogs).
 * Kind 17 (splash): go on to the next screen.
 * Kinds 3, 4 (reader screens), 18 (share screen): their bodies were not kept by the shrunk
 * build; they run nothing until the owner of that screen adds the body here.
 */
public final class l_2 implements Runnable {
    private final Object target;
    private final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && target instanceof View) {
            View view = (View) target;
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (kind == 17 && target instanceof pdfreader.pdfviewer.free.officetool.ui.R3SplashActivity) {
            // the splash resumed with a start pending: go on now
            ((pdfreader.pdfviewer.free.officetool.ui.R3SplashActivity) target).navigateNext();
        }
    }
}
