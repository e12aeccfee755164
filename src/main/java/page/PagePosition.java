package page;

/** A page's place along the reader: the hidden and the visible share that ReaderView.getPagePosition works out. */
public final class PagePosition {
    public final float start;
    public final float end;

    public PagePosition(float start, float end) {
        this.start = start;
        this.end = end;
    }
}
