/*
 * Exercises the feedback screen. The submit button stays disabled until the text is long enough. A
 * click without a chosen reason shows a warning and starts nothing. Text, a reason and photos go
 * out as one ACTION_SEND_MULTIPLE intent, whose streams are content URIs from the app's file
 * provider, and the screen finishes. A gallery pick arriving as a content URI is kept and shown as
 * a smaller thumbnail. The photo list stops at four, hiding the upload tile, and a removal brings
 * the tile back.
 */
package pdfreader.pdfviewer.free.officetool.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.feedback.PhotoAdapter;
import pdfreader.pdfviewer.free.officetool.R;

/** Feedback: the text gates the submit button, a reason is required, the mail carries the photos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyFeedbackActTest {
    /**
     * Idles the main looper after setup, so work posted during creation has run before any assert.
     */
    private MyFeedbackAct start() {
        MyFeedbackAct act = Robolectric.buildActivity(MyFeedbackAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    @Test
    public void textWithReasonAndPhotoGoesOutAsMail() throws Exception {
        MyFeedbackAct act = start();
        // The file holds 16 zero bytes rather than an image, because this test only checks the URI
        // that is sent.
        File photo = new File(act.getCacheDir(), "shot.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            o.write(new byte[16]);
        }
        // Adds the file URI directly, skipping the picker.
        act.addPhoto(Uri.fromFile(photo));
        ((EditText) act.findViewById(R.id.et_input)).setText("the viewer crashes on open");
        // Selects the first reason through its field, with no click.
        act.getReasonAdapter().getReasons().get(0).selected = true;
        View submit = act.findViewById(R.id.tv_submit);
        // Checked straight after setText, so the button state must update synchronously with the
        // text.
        assertTrue(submit.isEnabled());
        submit.performClick();

        Intent mail = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // Only the start of the body is checked; anything appended after the user's text is not.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("the viewer crashes on open"));
        ArrayList<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The plain file URI added above must go out as a content URI under packageName +
        // ".fileprovider".
        assertEquals("content", streams.get(0).getScheme());
        assertEquals(act.getPackageName() + ".fileprovider", streams.get(0).getAuthority());
        assertTrue(act.isFinishing());
    }

    /** A photo chosen from the gallery (a content uri) is kept, shows as a thumbnail decoded off the main thread,
     *  downsampled to about 200px (DispatchTask kind 1), and goes out as the mail's attachment. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGalleryPhotoIsKeptShownAndSent() throws Exception {
        MyFeedbackAct act = start();
        // 1000x600 is large enough that a thumbnail decoded near 200px is clearly narrower than
        // the source.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "big.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // onAddPhoto opens the photo sheet, and its gallery entry starts the picker intent
        // consumed below.
        act.onAddPhoto();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // Built with the activity's own authority, so the activity can resolve the URI back to the
        // file.
        Uri picked = FileProvider.getUriForFile(act, act.getAuthority(), photo);
        // Delivers the picked URI as the picker's OK result.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        // The path is kept at once, even though the thumbnail is decoded later.
        assertEquals(1, act.getPhotoPaths().size());
        RecyclerView rv = act.getPhotoRecycler();
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        PhotoAdapter.PhotoViewHolder holder = (PhotoAdapter.PhotoViewHolder) rv.findViewHolderForAdapterPosition(0);
        Drawable shown = null;
        // Loops up to 300 passes until the row's drawable is a BitmapDrawable, meaning the decoded
        // thumbnail has arrived.
        for (int i = 0; i < 300 && !((shown = holder.getPhotoView().getDrawable()) instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Any width under the source's 1000 shows the thumbnail was downsampled.
        assertTrue(((BitmapDrawable) shown).getBitmap().getWidth() < 1000);
        act.submitFeedback("the viewer crashes on open", null, act.getPhotoPaths());
        ArrayList<Uri> streams = shadowOf(act).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
    }

    @Test
    public void emptyOrShortTextIsRefused() {
        MyFeedbackAct act = start();
        View submit = act.findViewById(R.id.tv_submit);
        assertFalse(submit.isEnabled());
        ((EditText) act.findViewById(R.id.et_input)).setText("  abc  ");
        assertFalse(submit.isEnabled());

        // Calling submit directly with blank text still starts nothing and leaves the activity
        // running.
        act.submitFeedback("   ", null, new ArrayList<>());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(act.isFinishing());
    }

    @Test
    public void noReasonShowsTheWarning() {
        MyFeedbackAct act = start();
        ((EditText) act.findViewById(R.id.et_input)).setText("the viewer crashes on open");
        act.findViewById(R.id.tv_submit).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_warning).getVisibility());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void photosStopAtFour() throws Exception {
        MyFeedbackAct act = start();
        act.onAddPhoto();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // The gallery route asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(act).getNextStartedActivity().getAction());
        for (int i = 0; i < 4; i++) {
            File picked = new File(act.getCacheDir(), "picked" + i + ".jpg");
            try (FileOutputStream o = new FileOutputStream(picked)) {
                o.write(new byte[8]);
            }
            act.addPhoto(Uri.fromFile(picked));
        }
        assertEquals(4, act.getPhotoAdapter().getItemCount());
        // At four photos, the upload tile is hidden, so the item count equals the photo count.
        assertFalse(act.getPhotoAdapter().getShowUploadTile());
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        act.onAddPhoto();
        // At the cap, onAddPhoto opens no new dialog, so the latest one is still the same
        // instance.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == sheet);
        act.onRemovePhoto(0);
        assertEquals(3, act.getPhotoPaths().size());
        assertTrue(act.getPhotoAdapter().getShowUploadTile());
        // After one removal, three photos plus the returned upload tile make four items again.
        assertEquals(4, act.getPhotoAdapter().getItemCount());
    }
}
