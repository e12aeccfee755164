/*
 * Drives the image-choose screen under Robolectric over three 20x20 green PNGs listed in the fake
 * image table. Each test taps, long-presses or drags on the laid-out grid and reads the outcome
 * from the selection in ImageConvertDataRepository, the adapter items or the started intents.
 * setUp resets the shared state, writes the images and launches the screen with the auto-start
 * extra. It then pumps the main looper until the adapter holds the three items. tearDown clears
 * the selection and the album-scan listener so the next test starts empty.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.time.Duration;

import model.ConvertImageItem;
import pdfreader.pdfviewer.free.officetool.R3Application;
import pdfreader.pdfviewer.free.officetool.repo.convert.ImageConvertDataRepository;

/** The choose screen: tap selects and unselects in order, a drag selects a run, the selected strip opens its preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = R3Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Img2PdfChooseTest {
    private R3Img2PDFChooseActivity choose;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        File dir = ConvertTestImages.reset();
        for (String name : new String[] {"a.png", "b.png", "c.png"}) {
            ConvertTestImages.putImage(dir, name, 20, 20, Color.GREEN, Bitmap.CompressFormat.PNG);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), R3Img2PDFChooseActivity.class)
                .putExtra(R3Img2PDFChooseActivity.ActivityLauncher.getExtraAutoStart(), true);
        choose = Robolectric.buildActivity(R3Img2PDFChooseActivity.class, intent).setup().get();
        // Waits at most 250 rounds of 20 ms real sleep plus 100 ms of main-looper time. If the
        // three items never arrive, the loop ends quietly and the item() calls fail later.
        for (int i = 0; i < 250 && choose.getMAdapter().getItems().size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        grid = choose.mRecyclerView;
        // A fixed 1080x1920 measure and layout gives the grid bound holders for positions 0 to 2.
        // item() dereferences the holder with no null check, so an unlaid-out position throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    @After
    public void tearDown() {
        ConvertTestImages.clear();
    }

    private View item(int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private int selected() {
        return ImageConvertDataRepository.INSTANCE.getSelectedImages().getValue().size();
    }

    @Test
    public void tapSelectsInOrderAndTapAgainUnselects() {
        // Tapping the third image before the first numbers them 1 and 2 in tap order. Unselecting
        // the third then renumbers the first down to 1, leaving one selection and the continue
        // button enabled.
        item(2).performClick();
        item(0).performClick();
        ConvertImageItem third = choose.getMAdapter().getItems().get(2);
        ConvertImageItem first = choose.getMAdapter().getItems().get(0);
        assertEquals(1, third.getOrderNumber());
        assertEquals(2, first.getOrderNumber());
        item(2).performClick();
        assertFalse(third.selected);
        assertEquals(1, selected());
        assertEquals(1, first.getOrderNumber());
        assertTrue(choose.findViewById(pdfreader.pdfviewer.free.officetool.R.id.continueTv).isEnabled());
    }

    @Test
    public void dragFromALongPressSelectsTheRun() {
        // The long press on cell 0 starts the drag. A move to the centre of cell 2 and then an up
        // should select the whole run 0..2, so the count is 3.
        item(0).performLongClick();
        View last = item(2);
        // Centre of the target cell in grid coordinates; for example, left 360 and right 720 give
        // x = 540.
        float x = (last.getLeft() + last.getRight()) / 2f;
        float y = (last.getTop() + last.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0);
        // The events go straight to the drag listener, intercept before touch, matching the order
        // RecyclerView uses: a listener gets onTouchEvent only after its intercept returned true.
        choose.getDragListener().onInterceptTouchEvent(grid, move);
        choose.getDragListener().onTouchEvent(grid, move);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        choose.getDragListener().onTouchEvent(grid, up);
        assertEquals(3, selected());
    }

    @Test
    public void theSelectedStripOpensThePreviewWhoseIntegrityCheckEndsTheProcess() {
        item(1).performClick();
        // The strip of selected images is laid out on its own at 1080x200 so that its first holder
        // exists for the click.
        RecyclerView strip = choose.mSelectRv;
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(choose).getNextStartedActivity();
        assertEquals(R3SelectImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The killed-process record is cleared first, so wasKilled reflects only what setting up
        // the preview screen does to this process.
        ShadowProcess.clearKilledProcesses();
        Robolectric.buildActivity(R3SelectImagePreviewActivity.class, preview).setup();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cancelAllClearsTheSelectionAndBackLeaves() {
        item(0).performClick();
        item(1).performClick();
        choose.findViewById(pdfreader.pdfviewer.free.officetool.R.id.cancelAllFl).performClick();
        assertEquals(0, selected());
        choose.findViewById(pdfreader.pdfviewer.free.officetool.R.id.backImg).performClick();
        assertTrue(choose.isFinishing());
    }

    /** The choose screen, as every ObservingActivity, closes when the app's text value is set (CallbackAdapter2 kind 10). */
    @Test
    public void closesWhenTheAppTextIsSet() {
        // An empty value must leave the screen open; only the non-empty value closes it. The value
        // is put back to null because the application view model outlives this test.
        R3Application.getViewModel().getText().setValue("");
        assertFalse(choose.isFinishing());
        R3Application.getViewModel().getText().setValue("done");
        assertTrue(choose.isFinishing());
        R3Application.getViewModel().getText().setValue(null);
    }
}
