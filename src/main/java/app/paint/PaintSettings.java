package app.paint;

/**
 * The ink tools' current widths, shared by the brush and eraser panels (BrushSizeSeekListener,
 * OpacitySeekListener) through Holder.INSTANCE.
 */
public final class PaintSettings {
    public float brushWidth;
    public float eraserWidth;

    public static final class Holder {
        public static final PaintSettings INSTANCE = new PaintSettings();
    }
}
