package callback;

/** Told when the user takes the action a dialog or row offers. */
public interface ActionCallback {
    void onAction();
}
