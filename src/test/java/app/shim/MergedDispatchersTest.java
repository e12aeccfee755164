/*
 * Runs two kinds directly: a PdfInfoDecodeWorker on its own thread, fed through PdfDecodeQueue,
 * and KindCleanupRunnable called inline. The worker reads the queue's static state (isStopped,
 * lock, pendingFiles), so the test sets that state before starting it and resets isStopped at the
 * end for later tests.
 */
package app.shim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorretec.pdfeditor.TestPdfs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.filelist.PdfDecodeQueue;
import app.pdfreader.util.FileUtils;
import pdfreader.pdfviewer.free.officetool.R3Application;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** The merged dispatchers' app kinds: the PDF decode worker marks locked files, the cleanup kind empties Temp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = R3Application.class)
public class MergedDispatchersTest {

    @Test
    public void decodeWorkerMarksALockedPdfAndStops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = TestPdfs.make(context.getCacheDir(), "locked.pdf", 1, "pw");
        R3DocxFileInfo info = new R3DocxFileInfo();
        info.setFilePath(pdf.getPath());
        // isStopped is static and shared across tests, so it is cleared before the worker starts.
        PdfDecodeQueue.isStopped.set(false);
        // pendingFiles is shared with the worker thread; both the add here and the wake-up below
        // hold lock.
        synchronized (PdfDecodeQueue.lock) {
            PdfDecodeQueue.pendingFiles.add(info);
        }
        Thread worker = new Thread(new PdfInfoDecodeWorker(context, 1));
        worker.start();
        // The decode date equals the file's lastModified once the worker has handled the file, so
        // it serves as the done signal; the wait is capped at 200 turns of 25 ms.
        for (int i = 0; i < 200 && info.getDecodeModifyDate() != pdf.lastModified(); i++) {
            Thread.sleep(25);
        }
        // Setting the flag and then notifying under lock wakes a worker waiting on that monitor so
        // it can see the flag and return; join waits up to five seconds for that.
        PdfDecodeQueue.isStopped.set(true);
        synchronized (PdfDecodeQueue.lock) {
            PdfDecodeQueue.lock.notifyAll();
        }
        worker.join(5000);
        assertTrue(info.isEncrypted());
        assertEquals(pdf.lastModified(), info.getDecodeModifyDate());
        assertFalse(worker.isAlive());
        PdfDecodeQueue.isStopped.set(false);
    }

    @Test
    public void cleanupKindDeletesTheTempFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getOrCreateDir gives the Temp folder's path, and mkdirs makes sure the folder exists
        // before a file is put in it.
        File temp = new File(FileUtils.getOrCreateDir(context, "Temp"));
        temp.mkdirs();
        assertTrue(new File(temp, "page.jpg").createNewFile());
        // run is called on the test thread, so the folder is already gone when the next line
        // checks.
        new KindCleanupRunnable(2).run();
        assertFalse(temp.exists());
    }
}
