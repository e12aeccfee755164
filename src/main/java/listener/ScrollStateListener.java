package listener;

/** Listener type of the PDF viewer that BrowserEmptyListener implements; it declares no members that anything calls. */
public interface ScrollStateListener {
}
