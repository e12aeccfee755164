/*
 * Single-method contract for painting a shape within a given rectangle.
 */
package app.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

fun interface ShapeDrawer {
    fun draw(canvas: Canvas, paint: Paint, location: RectF)
}
