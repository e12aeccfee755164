/*
 * FrameLayout that, once a TopTouchListener is set, hides the soft keyboard of that listener's
 * activity at the start of a touch, then hands every event to normal dispatch. The listener must
 * be an R3MainActivity.HideKeyboardTouchListener, because it is cast outside the try. It only
 * supplies the activity, whose rootView window token is passed when hiding. Event handling itself
 * is unchanged whether or not the keyboard work succeeds.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget;

import app.crypto.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import pdfreader.pdfviewer.free.officetool.R3MainActivity;

public class R3InterceptTouchFrameLayout extends FrameLayout {
    public TopTouchListener topTouchListener;

    public void setTopTouchListener(TopTouchListener topTouchListener) {
        this.topTouchListener = topTouchListener;
    }

    public R3InterceptTouchFrameLayout(Context context) {
        super(context);
    }

    public R3InterceptTouchFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public R3InterceptTouchFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        TopTouchListener topTouchListener = this.topTouchListener;
        if (topTouchListener != null) {
            R3MainActivity.HideKeyboardTouchListener handler = (R3MainActivity.HideKeyboardTouchListener) topTouchListener;
            // Hides the soft keyboard when a touch starts
            if (motionEvent != null && motionEvent.getActionMasked() == 0) {
                try {
                    R3MainActivity activity = handler.activity;
                    // A failed service lookup or hide is swallowed so the touch still reaches
                    // dispatch below.
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(StringDecoder.decode("", ""));
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(activity.rootView.getWindowToken(), 0);
                    }
                } catch (Exception unused) {
                }
            }
        }
        // Always reached, so hiding the keyboard never consumes or changes the event.
        return super.dispatchTouchEvent(motionEvent);
    }
}
