package listener;

/** Listener type the PDF reader view hands on; its callers use no members of its own. */
public interface OnPageOrientationChangeListener {
}
