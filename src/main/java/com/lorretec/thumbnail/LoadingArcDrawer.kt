/*
 * Draws a spinner centred in a location: a full grey ring with a darker quarter arc on top of it.
 * The start angle of the arc moves forward on every draw, so redrawing repeatedly makes the arc
 * rotate.
 */
package com.lorretec.thumbnail

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.draw.ShapeDrawer

class LoadingArcDrawer(val view: View, val size: Int) : ShapeDrawer {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var canvas: Canvas? = null
    private val trackColor = Color.parseColor("#E2E4E7")
    private val arcColor = Color.parseColor("#A9ADB8")
    private var angle = 0f

    init {
        // The stroke is one sixth of the ring's diameter, so a size of 48 gives 8 px.
        paint.strokeWidth = size / 6F
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas, paint: Paint, location: RectF) {
        this.canvas = canvas
        this.paint.color = trackColor
        val c1 = this.canvas
        // These bounds form a square of side size centred in location. For a 100-wide location and
        // size 40, the inset is 30 on each side.
        c1?.drawArc(
            location.left + (location.right - location.left - size) / 2,
            location.top + (location.bottom - location.top - size) / 2,
            location.right - (location.right - location.left - size) / 2,
            location.bottom - (location.bottom - location.top - size) / 2,
            0F,
            360F,
            false,
            this.paint
        )

        this.paint.color = arcColor
        val c2 = this.canvas
        // This draws a 90-degree arc starting at the current angle, in the arc colour, over the
        // track.
        c2?.drawArc(
            location.left + (location.right - location.left - size) / 2,
            location.top + (location.bottom - location.top - size) / 2,
            location.right - (location.right - location.left - size) / 2,
            location.bottom - (location.bottom - location.top - size) / 2,
            angle,
            90F,
            false,
            this.paint
        )
        // The angle advances 5 degrees per draw, so one full turn takes 72 draws. Wrapping keeps
        // the angle within 0 to 360.
        angle += 5
        if (angle >= 360f) {
            angle -= 360
        }
    }
}
