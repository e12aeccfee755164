package pdfreader.pdfviewer.free.officetool.ui.search

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(private val activity: PRTSearchActivity, private val tabLayout: TabLayout) : TabLayout.d_2 {
    override fun a(tab: TabLayout.g_2) {}
    override fun c(tab: TabLayout.g_2?) {}
    override fun b(tab: TabLayout.g_2) {
        activity.updateTabStyles(tab.d, tabLayout)
    }

}
