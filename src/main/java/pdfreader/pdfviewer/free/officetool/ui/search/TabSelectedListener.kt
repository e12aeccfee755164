/*
 * Restyles the tabs only on selection, passing the selected position and the layout to
 * updateTabStyle; reselecting or unselecting a tab does nothing.
 */
package pdfreader.pdfviewer.free.officetool.ui.search

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(private val activity: PRTSearchActivity, private val tabLayout: TabLayout) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.updateTabStyle(tab.position, tabLayout)
    }

}
