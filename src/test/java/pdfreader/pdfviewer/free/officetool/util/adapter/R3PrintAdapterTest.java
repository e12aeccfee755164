/*
 * Tests of R3PrintAdapter that call its layout and write callbacks directly, with no print manager
 * involved. Layout is a recording LayoutResultCallback whose fields show which of its three
 * outcomes the adapter reported. The write test waits on a latch, since the failure callback need
 * not arrive before onWrite returns. Input files come from a TemporaryFolder that is removed after
 * each test.
 */
package pdfreader.pdfviewer.free.officetool.util.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.CancellationSignal;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.lorretec.pdfeditor.TestPdfs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class R3PrintAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Keeps what the last callback reported; fields for callbacks never called stay null or false.
     */
    static class Layout extends PrintDocumentAdapter.LayoutResultCallback {
        PrintDocumentInfo info;
        boolean failed;
        boolean cancelled;

        @Override
        public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
            this.info = info;
        }

        @Override
        public void onLayoutFailed(CharSequence error) {
            failed = true;
        }

        @Override
        public void onLayoutCancelled() {
            cancelled = true;
        }
    }

    @Test
    public void layoutNamesTheDocument() throws Exception {
        File file = TestPdfs.make(tmp.getRoot(), "three.pdf", 3, null);
        Layout layout = new Layout();
        // Attributes, bundle and extras are null, so only the path and the cancellation signal
        // shape the result.
        new R3PrintAdapter(file.getPath(), null).onLayout(null, null, new CancellationSignal(), layout, null);
        assertEquals("three.pdf", layout.info.getName());

        Layout empty = new Layout();
        new R3PrintAdapter("", null).onLayout(null, null, new CancellationSignal(), empty, null);
        assertTrue(empty.failed);

        CancellationSignal cancel = new CancellationSignal();
        // The signal is cancelled before onLayout runs, so the adapter reports cancelled even
        // though the file is valid.
        cancel.cancel();
        Layout cancelled = new Layout();
        new R3PrintAdapter(file.getPath(), null).onLayout(null, null, cancel, cancelled, null);
        assertTrue(cancelled.cancelled);
    }

    @Test
    public void aFileThatIsGoneFailsTheWrite() throws Exception {
        CountDownLatch failed = new CountDownLatch(1);
        PrintDocumentAdapter.WriteResultCallback write = new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFailed(CharSequence error) {
                failed.countDown();
            }
        };
        // The path names a file that is never created in the temporary folder; the descriptor
        // passed in is null.
        new R3PrintAdapter(new File(tmp.getRoot(), "gone.pdf").getPath(), null)
                .onWrite(new PageRange[]{PageRange.ALL_PAGES}, null, new CancellationSignal(), write);
        // Waits up to 20 s; if onWriteFailed never arrives, await returns false and the test
        // fails.
        assertTrue(failed.await(20, TimeUnit.SECONDS));
    }
}
