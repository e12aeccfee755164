package listener

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.recentfiles.UserConfig
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.R3MainActivity

/**
 * Click listener the shrunk build shared between screens, by kind. Kind 4: the new-user guide's next button
 * turns to the next page; on the last page it marks the guide as seen and opens the home screen with the
 * guide's start extras.
 */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                val activity = target as Activity
                val pager = activity.findViewById<ViewPager2>(R.id.guide_vp)
                val count = pager.adapter?.itemCount ?: 0
                if (pager.currentItem < count - 1) {
                    pager.currentItem = pager.currentItem + 1
                    return
                }
                val config = UserConfig.getInstance(activity)
                config.canShowNewUserGuide = false
                config.saveConfig(activity)
                val home = Intent(activity.intent)
                home.setClass(activity, R3MainActivity::class.java)
                activity.startActivity(home)
                activity.finish()
            }
        }
    }
}
