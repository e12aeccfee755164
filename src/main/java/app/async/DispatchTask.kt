/*
 * Bundles several unrelated jobs into one Runnable. The constructor fixes an opcode and two
 * untyped arguments, and run() casts those arguments to the types that opcode expects. A wrong
 * pairing of opcode and arguments therefore fails with ClassCastException when the task runs, not
 * when it is built. Most branches only forward to a static method. The image branch does real
 * work: it decodes a downsampled, EXIF-rotated thumbnail and posts it to the owning Activity's UI
 * thread, or posts the raw path if anything fails.
 */
package app.async

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.view.View
import android.widget.ImageView
import app.image.BitmapApplyTask
import app.image.PathApplyTask
// import app.tasks.SettableTask (kind 2 reads app.tasks.SettableTask, a class never recovered)
import com.lorretec.pdfeditor.PDFCore
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.b7_2
import com.inmobi.media.gb_2
import com.inmobi.media.i8
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.free.officetool.ui.dialog.PdfLoadTask
import java.io.IOException

/**
 * Runs one of several unrelated actions, selected by [opcode], on the two captured arguments.
 */
class DispatchTask(val opcode: Int, val arg1: Any?, val arg2: Any?): Runnable{
    override fun run() {
        when(opcode) {
            0->{
                val transition = arg1 as androidx.constraintlayout.motion.widget.d_2
                val views = arg2 as Array<View>
                // A key of -1 skips tagging. Otherwise every view gets the current
                // System.nanoTime() stored under key p.
                if (transition.p != -1) {
                    for (view in views) {
                        view.setTag(transition.p, System.nanoTime())
                    }
                }
                // The p loop runs first, so if p and q are equal, the timestamp just written is
                // removed again.
                if (transition.q != -1) {
                    for (view in views) {
                        view.setTag(transition.q, null)
                    }
                }
            }
            1->{
                val filePath = arg1 as String
                val imageView = arg2 as ImageView
                try {
                    // Read the bounds first, then decode downsampled to roughly 200px.
                    val options = BitmapFactory.Options()
                    // The first decode only fills outWidth and outHeight and returns no bitmap.
                    // The flag must be reset before the second decode, or that decode would return
                    // no bitmap either.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(filePath, options)
                    options.inJustDecodeBounds = false
                    val outHeight = options.outHeight
                    // For a 1000x450 image, heightRatio is 450/200 = 2 and widthRatio is 1000/200
                    // = 5, so the larger value, 5, becomes inSampleSize. Integer division means a
                    // side of 399px still gives a ratio of 1.
                    val heightRatio = if (outHeight > 200) outHeight / 200 else 1
                    val outWidth = options.outWidth
                    val widthRatio = if (outWidth > 200) outWidth / 200 else 1
                    options.inSampleSize = if (heightRatio <= widthRatio) widthRatio else heightRatio
                    // The holder lets the bitmap be swapped after rotation. BitmapApplyTask
                    // receives the same holder and reads whatever element it ends up with.
                    val ref = Ref.ObjectRef<Bitmap?>()
                    ref.element = BitmapFactory.decodeFile(filePath, options)
                    // A null decode ends the branch without posting anything.
                    if (ref.element != null) {
                        // Rotate according to the EXIF orientation tag.
                        val rotation = try {
                            // Only orientations 3, 6 and 8 are treated as rotations. The default 1
                            // and any other value give 0 and leave the bitmap as it is, and a
                            // failed EXIF read also gives 0.
                            when (ExifInterface(filePath).getAttributeInt("Orientation", 1)) {
                                3 -> 180
                                6 -> 90
                                8 -> 270
                                else -> 0
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            0
                        }
                        if (rotation != 0) {
                            val source = ref.element as Bitmap
                            val matrix = Matrix()
                            matrix.postRotate(rotation.toFloat())
                            var rotated: Bitmap? = null
                            try {
                                // On OutOfMemoryError, rotated stays null and the unrotated source
                                // is used instead.
                                rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                            }
                            if (rotated == null) {
                                rotated = source
                            }
                            // createBitmap may return the source itself, so the source is recycled
                            // only when a distinct rotated bitmap has replaced it.
                            if (source !== rotated) {
                                source.recycle()
                            }
                            ref.element = rotated
                        }
                        val context = imageView.context
                        // With any context other than an Activity, the decoded bitmap is never
                        // posted anywhere.
                        if (context is Activity) {
                            context.runOnUiThread(BitmapApplyTask(0, imageView, ref))
                        }
                    }
                } catch (e: Throwable) {
                    // Any Throwable from decoding, including OutOfMemoryError, falls back to
                    // handing the plain path to PathApplyTask on the UI thread. Failures in this
                    // fallback are only printed.
                    try {
                        val context = imageView.context
                        if (context is Activity) {
                            context.runOnUiThread(PathApplyTask(0, imageView, filePath))
                        }
                    } catch (e2: Throwable) {
                        e2.printStackTrace()
                    }
                    e.printStackTrace()
                }
            }
            // 2->{
                // val runnable = arg1 as Runnable
                // val completer = arg2 as SettableTask.Completer
                // // Only Exception is recorded on the task. An Error escapes run() and leaves the
                // // task unset.
                // try {
                    // runnable.run()
                    // (completer as SettableTask.CompleterImpl).task.setResult(null)
                // } catch (e: Exception) {
                    // (completer as SettableTask.CompleterImpl).task.setException(e)
                // }
            // }
            3->{
                // Opcodes 3 to 8 do nothing beyond casting both arguments and forwarding them to a
                // static method.
                com.inmobi.ads.controllers.a_2.e.a(arg1 as i8, arg2 as com.inmobi.ads.controllers.a_2)
            }
            4->{
                com.inmobi.ads.controllers.d_2.B(arg1 as com.inmobi.ads.controllers.d_2, arg2 as AdMetaInfo)
            }
            5->{
                com.inmobi.ads.controllers.e_2.n(arg1 as com.inmobi.ads.controllers.e_2, arg2 as AdMetaInfo)
            }
            6->{
                com.inmobi.ads.controllers.e_2.l(arg1 as com.inmobi.ads.controllers.e_2, arg2 as String)
            }
            7->{
                b7_2.a(arg1 as b7_2, arg2 as Context)
            }
            8->{
                gb_2.a(arg1 as gb_2, arg2 as String)
            }
            9->  {
                val animator = arg1 as ValueAnimator
                val otherAnimator = arg2 as ValueAnimator
                // Both animators start on the calling thread, this one first.
                // ValueAnimator.start() requires a thread with a Looper.
                animator.start()
                otherAnimator.start()
            }
            else-> PdfLoadTask.updateEncryptionState(arg1 as PdfLoadTask, arg2 as PDFCore)
        }
    }
}
