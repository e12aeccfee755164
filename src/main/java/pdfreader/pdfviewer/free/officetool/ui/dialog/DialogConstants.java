/*
 * DialogState subclass whose only addition is a static int set to 0 in the static initializer.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import dialog.DialogState;

public final class DialogConstants extends DialogState {

    public static final int initialValue;

    protected DialogConstants() {
        super(null);
    }

    static {
        initialValue = 0;
    }
}
