/*
 * Runs one deferred action chosen by mode. Mode 0 scrolls a HorizontalThumbnailView so the page at
 * index comes into view; any other mode passes index to a BaseBrowserActivity's applyIndex unless
 * that activity is finishing or destroyed. For the strip, the locale's layout direction sets the
 * sign of scrollOffset. Selecting a new page jumps the offset so the page lands at one edge, while
 * reselecting the current page only shifts it by as much as it sticks out. Each offset change is
 * followed by clampScroll, then layoutPages; otherwise the view is only redrawn.
 */
package com.lorretec.thumbnail

import android.view.KeyEvent
import android.view.View
import com.lorretec.wpslib.viewer.BaseBrowserActivity
import java.util.Locale
import locale.LayoutDirectionHelper

class ThumbnailScrollTask(private val target: KeyEvent.Callback,
                          private val index: Int,
                          private val mode:Int
) : Runnable {
    override fun run() {
        when(mode){
            0 ->{
                // The target's type must match the mode: mode 0 needs a HorizontalThumbnailView
                // and other modes a BaseBrowserActivity, or the cast throws.
                val active = target as HorizontalThumbnailView
                val locale: Locale = active.context.resources.configuration.locale
                val layoutDirection = LayoutDirectionHelper.Impl.getLayoutDirection(locale)
                // Direction comes from the configuration locale, not from the view's own
                // layoutDirection.
                val isCurrentRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

                val pages = active.pages
                val pageSpacing = active.pageSpacing

                if (isCurrentRtl) { //如果是从右到左的语言

                    val currentPosition = active.currentSelectPosition
                    if(currentPosition != index){
                        //目标位置和当前位置有区别

                        val direction = index > currentPosition

                        // The selection is stored before the bounds check, so an index past the
                        // last page is still recorded as selected even though nothing scrolls.
                        active.currentSelectPosition = index

                        if (index < pages.size) {

                            val targetPageBounds = pages[index].getLocation()
                            // A page counts as off screen once it comes within pageSpacing of
                            // either edge, not only when it crosses one.
                            if (targetPageBounds.left <  pageSpacing || targetPageBounds.right > active.getMeasuredWidth() - pageSpacing) {
                                // Target page is partly off screen: set scrollOffset directly
                                if(direction){

                                    // With itemWidth 100, pageSpacing 10, a measured width of 500
                                    // and index 6, the offset becomes 110·6 − 500 + 200 = 360, the
                                    // value for showing the page near the far edge.
                                    active.scrollOffset = (active.itemWidth + pageSpacing) * active.currentSelectPosition - active.getMeasuredWidth() + active.itemWidth * 2

                                }else{

                                    // Moving back to a lower index in RTL sets the offset to the
                                    // page's start, 110·2 = 220 for index 2 with the numbers
                                    // above.
                                    active.scrollOffset = (active.itemWidth + pageSpacing) * active.currentSelectPosition

                                }

                                // Clamping comes before layoutPages so that pages are placed from
                                // an offset already in range.
                                active.clampScroll()

                                active.layoutPages()

                            }else{
                                active.invalidate()
                            }

                        }

                    }else{
                        // Same page again: shift it fully into view once after layout

                        if (index < pages.size && active.laidOut) {

                            // Cleared here, so a repeated run for the same page changes nothing
                            // until laidOut is set again.
                            active.laidOut = false

                            val targetPageBounds = pages[index].getLocation()

                            if(targetPageBounds.left < 0F){
                                // With a left edge of −30 and pageSpacing 10, the offset grows by
                                // 40.
                                active.scrollOffset = active.scrollOffset-(targetPageBounds.left-pageSpacing)

                                active.clampScroll()

                                active.layoutPages()

                            }else{

                                active.invalidate()

                            }



                            // Both checks use the bounds read before the first shift, so this test
                            // sees the page's old right edge.
                            if(targetPageBounds.right > active.getMeasuredWidth()){

                                // With a right edge of 530, a width of 500 and pageSpacing 10, the
                                // offset shrinks by 40.
                                active.scrollOffset = active.scrollOffset-((targetPageBounds.right-active.getMeasuredWidth())+pageSpacing)

                                active.clampScroll()

                                active.layoutPages()

                            }else{

                                active.invalidate()

                            }

                        }
                    }
                }else{//如果是从左到右的语言
                    val currentPosition = active.currentSelectPosition
                    if(currentPosition != index){

                        //目标位置和当前位置有区别

                        val direction = index < currentPosition

                        active.currentSelectPosition = index

                        if (index < pages.size) {

                            val targetPageBounds = pages[index].getLocation()
                            if (targetPageBounds.left <  pageSpacing || targetPageBounds.right > active.getMeasuredWidth() - pageSpacing) {
                                // Target page is partly off screen: set scrollOffset directly
                                if(direction){

                                    // In LTR the offset is negative, and direction is true when
                                    // moving to a lower index: index 2 with item width 100 and
                                    // spacing 10 gives −220.
                                    active.scrollOffset = -((active.itemWidth + pageSpacing) * active.currentSelectPosition)

                                }else{

                                    // With the same numbers, a width of 500 and index 6, this
                                    // gives −(660 − 500 + 200) = −360.
                                    active.scrollOffset = -((active.itemWidth + pageSpacing) * active.currentSelectPosition - active.getMeasuredWidth() + active.itemWidth * 2)

                                }

                                active.clampScroll()

                                active.layoutPages()

                            }else{
                                active.invalidate()
                            }

                        }

                    }else{

                        // Same page again: shift it fully into view once after layout
                        if (index < pages.size && active.laidOut) {
                            active.laidOut = false
                            val targetPageBounds = pages[index].getLocation()
                            if(targetPageBounds.left < 0F){
                                active.scrollOffset = active.scrollOffset-(targetPageBounds.left-pageSpacing)
                                active.clampScroll()
                                active.layoutPages()
                            }else{
                                active.invalidate()
                            }
                            if(targetPageBounds.right > active.getMeasuredWidth()){
                                active.scrollOffset = active.scrollOffset-((targetPageBounds.right-active.getMeasuredWidth())+pageSpacing)
                                active.clampScroll()
                                active.layoutPages()
                            }else{
                                active.invalidate()
                            }
                        }
                    }
                }
            }
            else ->{

                val base = target as BaseBrowserActivity

                // Skips the call once the activity is closing, since the runnable may fire after
                // that.
                if (base.isFinishing || base.isDestroyed) return
                base.applyIndex(index)

            }
        }
    }


}
