package app.model;

/** A page's size in points, as saved by the thumbnail renderer. */
public final class PageSize {
    public final float width;
    public final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
