/*
 * Holds one path's start vertex, its closed flag and its ordered list of cubic curve segments.
 */
package app.shape;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    public final ArrayList<com.airbnb.lottie.model.CubicCurveData> curves;
   
    public PointF vertex;
    public boolean closed;
    
    public ShapeData(PointF vertex, boolean closed, List<com.airbnb.lottie.model.CubicCurveData> curves) {
        this.vertex = vertex;
        this.closed = closed;
        // Copied into a new ArrayList, so later changes to the caller's list do not affect this
        // shape.
        this.curves = new ArrayList<>(curves);
    }

    @Override
    public String toString() {
        return "ShapeData{" + "numCurves=" + curves.size() + "closed=" + closed + '}';
    }
    
    /**
     * Leaves vertex null and closed false with no curves, so the fields must be filled in before
     * use.
     */
    public ShapeData() {
        curves = new ArrayList<>();
    }
}
