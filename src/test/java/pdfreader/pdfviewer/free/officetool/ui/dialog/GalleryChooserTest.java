/*
 * Builds GalleryChooserPopup on an inflated chooser layout and takes the GalleryAdapter2 it set on
 * galleryRv. Two albums are loaded, with "Camera" as the current one. Rows are bound by hand to
 * check the name, the count and the mark. The list is then laid out and row 1 is clicked, to check
 * that the callback receives that same group object.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import model.ConvertImageGroup;
import model.ConvertImageItem;
import pdfreader.pdfviewer.free.officetool.R;

/** The album chooser lists each album with its image count, marks the current one and hands a tapped one on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryChooserTest {
    /**
     * Makes an album with the given number of items. The paths are never created as files, because
     * only the list size is read as the count.
     */
    private static ConvertImageGroup group(String name, int images) {
        ConvertImageGroup group = new ConvertImageGroup(name);
        group.imageList = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            group.imageList.add(new ConvertImageItem(i, "/sdcard/" + name + "/" + i + ".png", i + ".png", 10, 0, name));
        }
        return group;
    }

    @Test
    public void listsAlbumsAndHandsOnTheTappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        View anchor = LayoutInflater.from(app).inflate(R.layout.layout_gallery_chooser, null, false);
        // The instance is not kept; the test relies on the constructor attaching the adapter to
        // galleryRv in the anchor view.
        new GalleryChooserPopup(anchor);
        RecyclerView rv = anchor.findViewById(R.id.galleryRv);
        GalleryAdapter2 adapter = (GalleryAdapter2) rv.getAdapter();
        // A one-element array lets the lambda store the picked group, since lambdas may only
        // capture effectively final locals.
        ConvertImageGroup[] picked = new ConvertImageGroup[1];
        ConvertImageGroup camera = group("Camera", 3);
        ConvertImageGroup empty = group("Screenshots", 0);
        // The first argument names the current album, so only the Camera row shows the mark.
        adapter.setData("Camera", Arrays.asList(camera, empty), group -> picked[0] = group);
        assertEquals(2, adapter.getItemCount());

        // The holder is created and bound by hand, without a layout pass, so binding is checked on
        // its own.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("Camera", ((TextView) first.itemView.findViewById(R.id.dirTv)).getText().toString());
        assertEquals("3", ((TextView) first.itemView.findViewById(R.id.countTv)).getText().toString());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.viewMark).getVisibility());

        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(second, 1);
        // An empty album still gets a row, with the count shown as "0".
        assertEquals("0", ((TextView) second.itemView.findViewById(R.id.countTv)).getText().toString());
        assertEquals(View.GONE, second.itemView.findViewById(R.id.viewMark).getVisibility());

        // AT_MOST lets the list take only the height its rows need. The layout that follows
        // creates the holders that the click below needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // assertSame checks that the exact object passed to setData reaches the callback, not just
        // an equal one.
        assertSame(empty, picked[0]);
    }
}
