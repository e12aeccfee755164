/*
 * Switches an activity window between full-screen, edge-to-edge and immersive layouts, and toggles
 * light status and navigation bars and navigation-bar hiding. Each method writes either window
 * attributes or the decor view's systemUiVisibility flags, and the many overloads only forward to
 * setupWindow or applyWindowFlags. setFullScreen and applyWindowFlags assign systemUiVisibility
 * outright, so they wipe bits set earlier by updateSystemBars, setLightNavigationBar or
 * setVisible; call those toggles afterwards.
 */
package app.locale

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object WindowFlagHelper {
    @JvmStatic
    @SuppressLint("InlinedApi")
    fun setFullScreen(fullScreen: Boolean, activity: Activity) {
        if (fullScreen) {
            // The attributes object is changed in place and only takes effect when written back to
            // the window below.
            val attributes = activity.window.attributes
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN
            attributes.flags = attributes.flags or 1024
            // The cutout mode field exists only from API 28, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 28) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            activity.window.attributes = attributes
            // A fixed mask replaces every visibility flag rather than adding to them.
            activity.window.decorView.systemUiVisibility = 7942
            return
        }
        val attributes2 = activity.window.attributes
        // Clearing only the full-screen bit keeps every other window flag as it was, and the
        // cutout mode stays short-edges in both branches.
        attributes2.flags = attributes2.flags and 1024.inv()
        if (Build.VERSION.SDK_INT >= 28) {
            attributes2.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        activity.window.attributes = attributes2
        activity.window.decorView.systemUiVisibility = 5380
        // Zero is a fully transparent status bar, set only when leaving full screen.
        activity.window.statusBarColor = 0
    }

    /** Edge to edge: the layout runs under a transparent status bar. */
    @JvmStatic
    fun setupWindow(window: Window?) {
        // A null window makes the call do nothing.
        window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = 0
        // OR keeps whatever visibility bits were already set.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    @JvmStatic
    fun setupWindow(activity: Activity) = setupWindow(activity.window)

    @JvmStatic
    fun prepareWindow(window: Window?) = setupWindow(window)

    /** Immersive: navigation bar hidden, layout under the bars (the app's immersive layout flags). */
    @JvmStatic
    fun applyWindowFlags(window: Window?) {
        window ?: return
        // Plain assignment drops any light-bar or navigation bits set before.
        window.decorView.systemUiVisibility = 14082
    }

    @JvmStatic
    fun applyWindowFlags(activity: Activity) = applyWindowFlags(activity.window)

    /**
     * This and the next three methods are aliases for applyWindowFlags.
     */
    @JvmStatic
    fun applyFullScreen(window: Window?) = applyWindowFlags(window)

    @JvmStatic
    fun setupFullScreen(window: Window?) = applyWindowFlags(window)

    @JvmStatic
    fun setup(window: Window?) = applyWindowFlags(window)

    @JvmStatic
    fun configure(window: Window?) = applyWindowFlags(window)

    /** Lets the layout use the display cutout area. */
    @JvmStatic
    fun initWindowType(activity: Activity) {
        // Below API 28 this does nothing.
        if (Build.VERSION.SDK_INT >= 28) {
            val attributes = activity.window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = attributes
        }
    }

    /** Dark status-bar icons on a light bar when light. */
    @JvmStatic
    fun updateSystemBars(light: Boolean, activity: Activity) {
        val decor = activity.window.decorView
        // Only the light-status bit changes; other visibility bits are kept.
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /** Dark navigation-bar buttons on a light bar when light. */
    @JvmStatic
    fun setLightNavigationBar(window: Window?, light: Boolean) {
        window ?: return
        val decor = window.decorView
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
    }

    /** Hidden system bars come back for a while on a swipe. */
    @JvmStatic
    fun applyBehavior(controller: android.view.WindowInsetsController) {
        controller.systemBarsBehavior = android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /** Shows or hides the navigation bar. */
    @JvmStatic
    fun setVisible(visible: Boolean, activity: Activity) {
        val decor = activity.window.decorView
        // Showing clears the hide-navigation bit and hiding sets it, leaving the rest untouched.
        decor.systemUiVisibility = if (visible) decor.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
        else decor.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
}
