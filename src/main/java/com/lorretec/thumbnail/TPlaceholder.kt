/*
 * Draws a page placeholder: fills the page rectangle with the paint, then centres the bitmap
 * inside it at the bitmap's own aspect ratio.
 */
package com.lorretec.thumbnail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.draw.ShapeDrawer

class TPlaceholder (

    private val bitmap: Bitmap,

    private val widthRatio: Float,

    private val heightRatio :Float

) : ShapeDrawer {

    val aspectRatio : Float = (bitmap.width * 1f / bitmap.height)


    /**
     * Created once and reset on every draw, so drawing allocates no rectangle.
     */
    private val placeholderDst by lazy{
        RectF()
    }

    override fun draw(canvas: Canvas, paint: Paint, location: RectF) {
        canvas.drawRect(location, paint)
        val aspectRatioPage : Float = (location.width() *1f /location.height())
        val mAspectRatio = aspectRatio

        var halfWidth: Float = 0f

        var halfHeight : Float = 0f

        // Wide pages size the bitmap by heightRatio of their height, tall or square pages by
        // widthRatio of their width; a 200×100 page with heightRatio 0.5 and a square bitmap gets
        // a centred 50×50 box.
        if (aspectRatioPage > 1){//页面宽图

            halfWidth = location.height() * heightRatio * mAspectRatio / 2

            halfHeight = location.height() * heightRatio / 2

        }else{
            halfWidth = location.width() * widthRatio / 2
            halfHeight = location.width() * widthRatio / mAspectRatio / 2
        }

        placeholderDst.set(
            location.centerX() - halfWidth,
            location.centerY() - halfHeight,
            location.centerX() + halfWidth,
            location.centerY() + halfHeight
        )

        canvas.drawBitmap(bitmap, null, placeholderDst, paint)
    }

}
