package page;

/** A page's size in pixels as laid out in the reader, with the scale from its size in points. */
public final class PageSize {
    public final int page;
    public final float pointWidth;
    public final float pointHeight;
    public int width;
    public int height;
    public float scale = 1f;

    public PageSize(int page, float pointWidth, float pointHeight) {
        this.page = page;
        this.pointWidth = pointWidth;
        this.pointHeight = pointHeight;
    }
}
