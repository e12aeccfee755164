/*
 * End-to-end Robolectric tests of file search started from the home screen. setUp clears the
 * process-wide AppConfig and FileListManager instances and writes three 100-byte files under
 * external storage. Each test then opens home, waits for its files to load, clicks the search icon
 * and builds the search activity from the intent that home started. The helpers type a query and
 * advance the main looper's clock so pending work runs, then read the file names held by one tab's
 * PRTFileListFragment adapter. Every controller built is kept in started, so tearDown can take it
 * through pause, stop and destroy.
 */
package pdfreader.pdfviewer.free.officetool.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.recentfiles.AppConfig;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.HomeScreenTest;
import pdfreader.pdfviewer.free.officetool.R3Application;
import pdfreader.pdfviewer.free.officetool.R3MainActivity;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchScreenTest {
    private File root;
    /**
     * Controllers in the order they were built; tearDown walks each one down to destroyed.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The screens leave the app's event bus, as they do when they close. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        // The last action time is static, so a click near the end of one test could otherwise be
        // dropped as a repeat in the next.
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L; // the click filter's last click stays with this test
    }

    @Before
    public void setUp() throws Exception {
        // Nulling the instances makes them rebuild against this test's application, so a file list
        // or tree URI from an earlier test can't leak in.
        AppConfig.instance = null;
        app.recentfiles.FileListManager.setInstance(null); // one manager per process; each test is a fresh app
        // With a plain Application configured, the static context that the app class would
        // normally hold is set here by hand.
        R3Application.appContext = RuntimeEnvironment.getApplication(); // this host starts a plain Application
        root = Environment.getExternalStorageDirectory();
        // The names are chosen so that "quarterly" matches one PDF and one .docx in different
        // case, while "plan" and "minutes" each match exactly one file.
        put("Documents/quarterly-plan.pdf");
        put("Download/Quarterly notes.docx");
        put("Documents/minutes.pdf");
        HomeScreenTest.setStorageAccess(true);
    }

    private void put(String path) throws Exception {
        File f = new File(root, path);
        // mkdirs creates Documents and Download on first use; its false return when a folder
        // already exists is ignored.
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[100]);
        }
    }

    private static void idle(long ms) {
        // idleFor moves the looper's clock forward and runs everything due by then, including
        // delayed posts that a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Home (which scans storage), then its search entry; the search screen it starts. */
    private PRTSearchActivity openSearchFromHome() throws Exception {
        ActivityController<R3MainActivity> homeController = Robolectric.buildActivity(R3MainActivity.class).setup();
        started.add(homeController);
        R3MainActivity home = homeController.get();
        // Up to 300 rounds of a 10 ms sleep plus a main-looper drain, about 3 s at most. If
        // isFilesLoaded never turns true the test still goes on, and its search may then find
        // nothing.
        for (int i = 0; i < 300 && !home.isFilesLoaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        home.findViewById(R.id.iv_main_search).performClick();
        // Under Robolectric the click only records the start; the search activity is then built
        // from that same intent, so it receives the same extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PRTSearchActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PRTSearchActivity> searchController = Robolectric.buildActivity(PRTSearchActivity.class, intent).setup();
        started.add(searchController);
        PRTSearchActivity search = searchController.get();
        idle(100);
        return search;
    }

    private static void type(PRTSearchActivity a, String text) {
        ((EditText) a.findViewById(R.id.layout_aet_search)).setText(text);
        // 600 ms of looper time lets any delayed search, queued by the text change, run before the
        // results are read.
        idle(600);
    }

    private static List<String> names(PRTSearchActivity a, int tab) {
        // Drains queued adapter updates before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        // The tab index selects the page fragment; the tests below expect tab 0 to hold every
        // match, tab 1 the PDFs and tab 2 the .docx files, while tab 3 gets neither.
        for (R3DocxFileInfo f : ((PRTFileListFragment) a.getPageFragments().get(tab)).getAdapter().files) {
            out.add(f.getFileName());
        }
        // Natural String order puts capitals first, so "Quarterly notes.docx" sorts before
        // "quarterly-plan.pdf"; the scan order then doesn't matter.
        Collections.sort(out);
        return out;
    }

    @Test
    public void searchFromHomeFindsAFileOnStorage() throws Exception {
        PRTSearchActivity a = openSearchFromHome();
        type(a, "plan");
        assertEquals(List.of("quarterly-plan.pdf"), names(a, 0));
    }

    @Test
    public void backArrowClosesSearch() throws Exception {
        PRTSearchActivity a = openSearchFromHome();
        a.findViewById(R.id.layout_rl_search_right).performClick(); // RouterClickListener kind 7
        assertTrue(a.isFinishing());
    }

    @Test
    public void matchIgnoresCaseAndEachTypeTabKeepsItsType() throws Exception {
        PRTSearchActivity a = openSearchFromHome();
        type(a, "QUARTERLY");
        // The upper-case query still matches both files.
        assertEquals(List.of("Quarterly notes.docx", "quarterly-plan.pdf"), names(a, 0));
        assertEquals(List.of("quarterly-plan.pdf"), names(a, 1));
        assertEquals(List.of("Quarterly notes.docx"), names(a, 2));
        assertTrue(names(a, 3).isEmpty());
    }

    @Test
    public void emptyQueryShowsNoneAndHidesTheClearIcon() throws Exception {
        PRTSearchActivity a = openSearchFromHome();
        // Nothing has been typed yet, so the field is empty and so is the result list.
        assertTrue(names(a, 0).isEmpty());
        type(a, "minutes");
        assertEquals(List.of("minutes.pdf"), names(a, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_aiv_search_close).getVisibility());
        a.findViewById(R.id.layout_aiv_search_close).performClick(); // clears the query
        idle(600);
        assertTrue(names(a, 0).isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.layout_aiv_search_close).getVisibility());
    }

    @Test
    public void deletingAResultRemovesItFromDiskAndFromTheResults() throws Exception {
        PRTSearchActivity a = openSearchFromHome();
        type(a, "minutes");
        R3DocxFileInfo info = ((PRTFileListFragment) a.getPageFragments().get(0)).getAdapter().files.get(0);
        new DeleteFileCallback(new ArrayList<>(List.of(info)), a, 1).delete();
        // The delete isn't awaited, so this polls for up to about 3 s until the file is gone; the
        // extra sleep and idle then let the result list catch up.
        for (int i = 0; i < 300 && new File(root, "Documents/minutes.pdf").exists(); i++) Thread.sleep(10);
        Thread.sleep(50);
        idle(100);
        assertFalse(new File(root, "Documents/minutes.pdf").exists());
        assertTrue(names(a, 0).isEmpty());
    }

    private static Intent tree(String documentId) {
        // Uri.encode turns the colon into %3A, so the volume id and the path form one segment, as
        // in the tree URIs the storage picker returns.
        return new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/" + Uri.encode(documentId)));
    }

    @Test
    public void aFolderGrantIsKeptOnlyForAVolumeRoot() throws Exception {
        PRTSearchActivity a = openSearchFromHome();
        // A path on a removable volume, with no grant stored, makes the screen open the
        // document-tree picker.
        a.requestTreeAccess("/storage/1234-5678/a.pdf", "", "", false);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        // A sub-folder: not kept, and the picker is asked again.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, tree("1234-5678:Documents"));
        idle(100);
        // Either null or empty counts as no grant stored.
        assertTrue(AppConfig.getInstance(a).treeUri == null || AppConfig.getInstance(a).treeUri.isEmpty());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, again.getAction());

        // The volume root: kept in AppConfig and as a persisted permission.
        Intent root = tree("1234-5678:");
        shadowOf(a).receiveResult(again, Activity.RESULT_OK, root);
        idle(100);
        assertEquals(root.getData().toString(), AppConfig.getInstance(a).treeUri);
        // get(0) relies on the refused sub-folder grant having left no persisted entry ahead of
        // this one.
        assertEquals(root.getData(), a.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }
}
