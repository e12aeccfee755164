package dialog;

/** Base of the dialog constants; the state the home screen reads after a scan (0: no dialog pending). */
public class DialogState {
    public static int state;

    protected DialogState(Object owner) {
    }
}
