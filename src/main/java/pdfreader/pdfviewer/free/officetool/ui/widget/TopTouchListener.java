/*
 * Empty interface; R3InterceptTouchFrameLayout casts a set listener to
 * R3MainActivity.HideKeyboardTouchListener.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget;

public interface TopTouchListener {
}
