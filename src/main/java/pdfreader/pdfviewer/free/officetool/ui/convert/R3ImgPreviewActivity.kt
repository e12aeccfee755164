/*
 * Shows the images of the repository's selected group in a ViewPager2, one per page, and lets the
 * user flip the selection of the image on screen. onCreate builds the adapter from that group's
 * image list, or an empty list when there is no group, and jumps to the image whose id came in the
 * intent. Each page change and each toggle ends in refreshState, which rewrites the position title
 * and the check mark from the current item.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.crypto.StringDecoder
import pdfreader.pdfviewer.free.officetool.R
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository
import pdfreader.pdfviewer.free.officetool.ui.adapter.convert.PreviewAdapter

/** One image of the current album, full size; swipe through the album and select or deselect it. */
class R3ImgPreviewActivity : AppCompatActivity() {
    lateinit var viewPager: ViewPager2
    lateinit var titleView: TextView
    lateinit var checkView: ImageView
    lateinit var adapter: PreviewAdapter
    lateinit var bottomGalleryView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_r3_img_preview)
        viewPager = findViewById(R.id.viewPager)
        titleView = findViewById(R.id.titleTv)
        checkView = findViewById(R.id.checkIv)
        bottomGalleryView = findViewById(R.id.viewBottomGallery)
        adapter = PreviewAdapter(ImageConvertDataRepository.selectedGroup.value?.imageList ?: arrayListOf())
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                refreshState()
            }
        })
        // A missing extra yields -1; the position is only used when it is 0 or more, so an unknown
        // id leaves the pager on its first page.
        val imageId = intent.getLongExtra(StringDecoder.decode("", ""), -1L)
        val position = adapter.findPositionById(imageId)
        if (position >= 0) {
            viewPager.setCurrentItem(position, false)
        }
        findViewById<View>(R.id.backImg).setOnClickListener { finish() }
        checkView.setOnClickListener { toggleSelected() }
        // Set before any choice is made, so leaving by the back icon or by system back both return
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        // Fills the title and check mark for the opening page without waiting for a page-selected
        // callback.
        refreshState()
    }

    fun toggleSelected() {
        // getOrNull turns an empty album, where currentItem is 0 but there are no items, into a
        // no-op.
        val item = adapter.items.getOrNull(viewPager.currentItem) ?: return
        if (item.selected) {
            ImageConvertDataRepository.deselectImage(item)
        } else {
            ImageConvertDataRepository.selectImage(item)
        }
        // Re-reads item.selected after the repository call to redraw the check mark.
        refreshState()
    }

    fun refreshState() {
        val position = viewPager.currentItem
        // The position is shown one-based, so the third of ten images is formatted with 3 and 10.
        titleView.text = getString(R.string.img2pdf_position, position + 1, adapter.itemCount)
        checkView.isSelected = adapter.items.getOrNull(position)?.selected == true
    }
}
