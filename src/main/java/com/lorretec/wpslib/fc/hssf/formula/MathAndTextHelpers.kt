/*
 * Stateless static helpers, marked @JvmStatic so Java callers reach them on the class itself, for
 * a linear formula, a Path step that returns a rectangle coordinate, string joining, and passing a
 * session to a target. Methods that take a StringBuilder append into it in place, so the caller's
 * builder keeps the added text after the call returns.
 */
package com.lorretec.wpslib.fc.hssf.formula

import android.graphics.Path
import android.graphics.Rect
import org.apache.poi.ss.formula.eval.ValueEval
// Firebase Installations is not served:
// import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.inmobi.media.e5_2
// import components.ComponentContainer
// import components.ComponentFactory
import crypto.DebugLog
import app.util2.AppUtils as ShareUtils
import app.util2.AppUtils

class MathAndTextHelpers /* : ComponentFactory (with create below) */ {
    companion object {
        @JvmStatic
        fun computeLinear(value: Double, scale: Double, offset: Double, extra: Double): Double {
            // Scale first, then add both terms: value 2, scale 3, offset 1 and extra 0.5 give
            // 2*3+1+0.5 = 7.5.
            return value * scale + offset + extra
        }

        @JvmStatic
        fun lineToAndCenterXMinus(path: Path, x: Float, y: Float, rect: Rect, offset: Int): Int {
            path.lineTo(x, y)
            // The line is added to the path before the return; Rect.centerX is (left + right)
            // shifted right by one, so left 0, right 101 and offset 10 give 50 - 10 = 40.
            return rect.centerX() - offset
        }

        @JvmStatic
        fun appendClassNameWithSuffix(eval: ValueEval, builder: StringBuilder, suffix: String): String {
            // Uses the runtime class's fully qualified name, and the returned text is the
            // builder's whole content, including anything it held before the call.
            builder.append(eval.javaClass.name)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun concatStrings(first: String, second: String): String {
            return first + second
        }

        @JvmStatic
        fun concatFour(first: String, second: String, third: String, fourth: String): String {
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun appendTwo(builder: StringBuilder, first: String, second: String): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun sendWithSession(expression: String, target: e5_2, value: String) {
            val session = com.inmobi.ads.controllers.a_2.k()
            // Fails like Kotlin's expression null check, naming the checked expression
            if (session == null) throw NullPointerException("$expression must not be null")
            target.b(session, value)
        }

        @JvmStatic
        fun concatIgnored(first: String, second: String, base: String) {
            base + DebugLog.decode(first, second)
            ShareUtils.trace()
        }

        @JvmStatic
        fun logAppended(builder: StringBuilder, first: String, second: String, appUtils: AppUtils) {
            builder.append(first)
            builder.append(second)
            val message = builder.toString()
            AppUtils.logMessage(message)
        }

        @JvmStatic
        fun concatViaBuilder(first: String, second: String): String {
            return StringBuilder(first).append(second).toString()
        }
    }

    // Firebase component factory: waits for Firebase Installations' FirebaseInstallationsRegistrar (not served):
    // override fun create(container: ComponentContainer): Any? {
    //     return FirebaseInstallationsRegistrar.a(container)
    // }
}
