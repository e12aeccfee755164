package listener;

/** Marks the host that SortDialog hands the chosen order to (the home screen). */
public interface OnSortChangeListener {
}
