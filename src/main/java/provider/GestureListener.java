package provider;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorretec.pdfeditor.ScaleGestureHandler;

/** ScaleGestureHandler's tap listener: a double tap anchors a one-finger scale at the tapped point. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ScaleGestureHandler handler;

    public GestureListener(ScaleGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        handler.startFocusX = e.getX();
        handler.startFocusY = e.getY();
        handler.scaleState = 1;
        return true;
    }
}
