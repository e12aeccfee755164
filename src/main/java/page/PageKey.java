package page;

/** Key of a page view in ReaderView.pageViews: the page index and whether the current layout pass uses it. */
public final class PageKey {
    public final int page;
    public boolean active = true;
    public boolean highlighted;

    public PageKey(int page) {
        this.page = page;
    }
}
