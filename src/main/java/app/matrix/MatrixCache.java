/*
 * Holds one shared Matrix that is created when the class loads.
 */
package app.matrix;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class MatrixCache {
    public static final Matrix MATRIX = new Matrix();

    static {
        new RectF();
    }
}
