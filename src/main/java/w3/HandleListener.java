package w3;

/** Told when the scroll handle shows and hides. */
public interface HandleListener {
    void onHandleShown();

    void onHandleHidden();
}
