/*
 * Drives the home screen end to end. It works on a fake external storage, with all-files access
 * granted or refused through Robolectric shadows. setUp writes seven files, and start launches
 * R3MainActivity and polls the main looper until its background scan sets isFilesLoaded. Each test
 * then works the type tabs, rows, dialogs and pull-to-refresh, and checks the shown adapter's file
 * names, the disk and the RecentFileManager store. The tests share process-wide state that must be
 * reset by hand: FileListManager and RecentFileManager singletons, AppConfig,
 * ActionTracker.lastActionTime and ShadowProcess's kill flag. start and setStorageAccess are
 * public and static so that other test classes can reuse them.
 */
package pdfreader.pdfviewer.free.officetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import org.robolectric.shadows.ShadowProcess;
import pdfreader.pdfviewer.free.officetool.ui.dialog.DeleteConfirmDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.FileInfoDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.MoreDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.SortDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.RemoveRecentDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.recentfiles.FileListManager;
import app.recentfiles.RecentFileManager;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.browser.pdf.PDFBrowserActivity;
import pdfreader.pdfviewer.free.officetool.ui.browser.wps.WPSBrowserActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeScreenTest {
    /**
     * The device's external storage root; every file the tests write or check sits under it.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        R3Application.appContext = RuntimeEnvironment.getApplication(); // the app object this host starts is a plain Application
        // The five document types are each listed once. The png and the file under Android/data
        // must both be left out, so home shows 5 entries. The sizes 500, 300, 200, 100 and 50 give
        // the size-sort test a strict order.
        put("Documents/report.pdf", 300);
        put("Documents/letter.docx", 200);
        put("Download/budget.xlsx", 500);
        put("Download/slides.pptx", 100);
        put("notes.txt", 50);
        put("photo.png", 80);
        put("Android/data/x/hidden.pdf", 10);
    }

    /**
     * Creates any missing parent folders and writes size zero bytes, replacing a file already at
     * that path. The File is returned so a test can point at it.
     */
    private File put(String path, int size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[size]);
        }
        return f;
    }

    /** Storage access for the app on this host: all-files access granted or refused. */
    public static void setStorageAccess(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a primary external volume, so that storage checks on this host see a mounted
        // volume to ask about.
        ShadowEnvironment.addExternalDir("primary");
        // Ties the app's uid to its package name, so that the AppOpsManager mode lookup by uid and
        // package below finds this app.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        // Sets the all-files-access app op to allowed or errored. The runtime permission is set to
        // match as well, so both kinds of check give the same answer.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
    }

    /** Home started with that storage access, its scan waited for when granted. */
    public static R3MainActivity start(boolean granted) throws Exception {
        setStorageAccess(granted);
        FileListManager.setInstance(null); // one manager per process; each test is a fresh app
        ActivityController<R3MainActivity> c = Robolectric.buildActivity(R3MainActivity.class).setup();
        R3MainActivity a = c.get();
        // The scan runs off the main thread. Each round therefore sleeps in real time and then
        // idles the looper to deliver posted results, for up to 200 × 10 ms ≈ 2 s. When access is
        // refused the loop never runs. It does not fail on timeout; callers assert on
        // isFilesLoaded themselves.
        for (int i = 0; i < 200 && granted && !a.isFilesLoaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    /**
     * Idles first so that pending adapter updates are applied. It then reads the adapter of the
     * list fragment now shown, so the result depends on the tab last selected.
     */
    private List<String> names(R3MainActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (R3DocxFileInfo f : a.getListFragment().getAdapter().files) out.add(f.getFileName());
        return out;
    }

    /** The row of that file, laid out after the list's last update (a late scan result resets the rows). */
    private View row(R3MainActivity a, String name) {
        // A name missing from the list gives index -1, no view holder, and a NullPointerException.
        int i = names(a).indexOf(name);
        RecyclerView rv = a.getListFragment().recyclerView;
        // RecyclerView creates view holders only during layout, so it is measured and laid out by
        // hand before a holder is looked up.
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Clicks the positive button and then idles, so that work the listener posts has run before
     * the caller checks the result.
     */
    private static void ok(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects a type tab and then a sub-page, idling after each so the page switch is done before
     * the next step. From the tests, types 1 to 5 are PDF, Word, Excel, PPT and TXT, and sub-pages
     * 0, 1 and 2 are the full list, recents and favorites.
     */
    private void tab(R3MainActivity a, int type, int sub) {
        a.tabBar.getTabAt(type).select();
        shadowOf(Looper.getMainLooper()).idle();
        a.tabContainer.getTabAt(sub).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeListsDocumentsByTypeTab() throws Exception {
        R3MainActivity a = start(true);
        assertTrue(a.isFilesLoaded);
        List<String> all = names(a);
        // The seven files minus the png and the file under Android/data leave 5.
        assertEquals(5, all.size());
        assertFalse(all.contains("photo.png"));
        assertFalse(all.contains("hidden.pdf"));
        tab(a, 1, 0);
        assertEquals(List.of("report.pdf"), names(a));
        tab(a, 2, 0);
        assertEquals(List.of("letter.docx"), names(a));
        tab(a, 3, 0);
        assertEquals(List.of("budget.xlsx"), names(a));
        tab(a, 4, 0);
        assertEquals(List.of("slides.pptx"), names(a));
        tab(a, 5, 0);
        assertEquals(List.of("notes.txt"), names(a));
    }

    @Test
    public void pullToRefreshFindsNewFile() throws Exception {
        R3MainActivity a = start(true);
        put("new.pdf", 10);
        // The flag is cleared by hand so the loop below waits for the refresh's own scan rather
        // than the one start already saw.
        a.isFilesLoaded = false;
        a.refreshLayout.autoRefresh();
        for (int i = 0; i < 200 && !a.isFilesLoaded; i++) {
            Thread.sleep(10);
            // idleFor moves the looper clock forward 100 ms each round, so delayed refresh work
            // fires as well as immediate work.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(names(a).contains("new.pdf"));
    }

    @Test
    public void openingFileMakesItRecentAndRemoveTakesItOff() throws Exception {
        R3MainActivity a = start(true);
        // PDF recents is empty at first because nothing has been opened yet.
        tab(a, 1, 1);
        assertTrue(names(a).isEmpty());
        // the recovered page shows its empty state for a list with nothing in it
        assertEquals(View.VISIBLE, a.getListFragment().contentLayout.getVisibility());
        tab(a, 0, 0);
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L; // a fresh tap, not a repeat
        row(a, "report.pdf").performClick();
        // a PDF is checked for a password off the main thread first
        Intent started = null;
        // Polls for up to 300 × 10 ms for the PDF viewer to be started after the background check
        // finishes.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(PDFBrowserActivity.class.getName(), started.getComponent().getClassName());
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L;
        row(a, "letter.docx").performClick();
        // A docx opens its viewer at once, with no background step, so no polling is needed.
        assertEquals(WPSBrowserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        tab(a, 0, 1);
        // Recents list the most recently opened file first: letter.docx was opened after
        // report.pdf.
        assertEquals(List.of("letter.docx", "report.pdf"), names(a));
        R3DocxFileInfo first = a.getListFragment().getAdapter().files.get(1);
        ShadowProcess.reset(); // the start's own check has already ended the process; watch the dialog's
        RemoveRecentDialog d = a.getListFragment().confirmRemoveRecent(first);
        // the recovered dialog's integrity check cannot pass here: it ends the process
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Confirming removes the file only from recents; the check below shows it is still on
        // disk.
        d.getListener().onConfirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("letter.docx"), names(a));
        assertTrue(new File(first.getFilePath()).exists());
    }

    @Test
    public void aFileGoneFromDiskShowsTheTipsInsteadOfOpening() throws Exception {
        R3MainActivity a = start(true);
        R3DocxFileInfo pdf = a.getListFragment().getAdapter().files.get(names(a).indexOf("report.pdf"));
        // The file is deleted after the list was built, so the list still holds an entry whose
        // path no longer exists.
        assertTrue(new File(pdf.getFilePath()).delete());
        ShadowProcess.reset();
        a.getListFragment().openFile(pdf);
        // the recovered tips dialog's integrity check cannot pass here: it ends the process
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof pdfreader.pdfviewer.free.officetool.ui.dialog.BottomTipsDialog);
        // No viewer is started for a missing file.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void homeStartRunsTheMediaStoreScan() throws Exception {
        // The config singleton is dropped, so getInstance builds a new one rather than reusing one
        // left by another test.
        app.recentfiles.AppConfig.instance = null;
        R3MainActivity a = start(true);
        // after home's walk, FileListManager's MediaStore scan (DocScanTask) runs and marks the store scanned
        for (int i = 0; i < 200 && !app.recentfiles.AppConfig.getInstance(a).hasScanMediaStore; i++) Thread.sleep(10);
        assertTrue(app.recentfiles.AppConfig.getInstance(a).hasScanMediaStore);
        // The manager's list also holds 5 entries, excluding the png and the hidden file.
        assertEquals(5, FileListManager.getInstance(a).fileList.size());
    }

    @Test
    public void typePagesListTheirFavoritesThroughTheirTasks() throws Exception {
        R3MainActivity a = start(true);
        // The list is copied before looping because each star click can change the adapter's files
        // while they are being walked. Every file except letter.docx is starred.
        for (R3DocxFileInfo f : new ArrayList<>(a.getListFragment().getAdapter().files)) {
            if (!f.getFileName().equals("letter.docx")) a.getListFragment().onFavoriteClick(f, 0);
        }
        a.refreshFileList(true); // the other type tabs' pages load again, as after a scan
        tab(a, 4, 2); // PPT: FavoriteDocsTask
        // Only the starred PPT file shows on the PPT favorites page.
        assertEquals(List.of("slides.pptx"), names(a));
        tab(a, 5, 2); // TXT: FavoriteCollector
        assertEquals(List.of("notes.txt"), names(a));
        tab(a, 2, 2); // Word: none starred
        assertTrue(names(a).isEmpty());
    }

    @Test
    public void starTogglesFavoriteAndItIsKept() throws Exception {
        R3MainActivity a = start(true);
        View row = row(a, "budget.xlsx");
        row.findViewById(R.id.iv_star).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.lav_star).getVisibility()); // ShowProgressRunnable
        tab(a, 0, 2);
        // Only budget.xlsx was starred, so only it shows on the full favorites page.
        assertEquals(List.of("budget.xlsx"), names(a));
        assertEquals(View.GONE, a.getListFragment().contentLayout.getVisibility()); // no empty view over the row
        // kept in the store: a fresh manager reads it back
        RecentFileManager.setInstance(null);
        RecentFileManager m = RecentFileManager.getInstance(a);
        m.reload();
        assertEquals(1, m.getFiles(3, 2, null).size());
        // Clicking the star again on the only favorite unstars it, leaving the page empty with its
        // empty view shown.
        a.getListFragment().onFavoriteClick(a.getListFragment().getAdapter().files.get(0), 0);
        assertTrue(names(a).isEmpty());
        assertEquals(View.VISIBLE, a.getListFragment().contentLayout.getVisibility());
    }

    @Test
    public void aChangeOnOneTypeTabShowsOnEveryPageAtOnce() throws Exception {
        R3MainActivity a = start(true);
        tab(a, 1, 0);
        // The star is set from the PDF type page, where the only file is report.pdf.
        a.getListFragment().onFavoriteClick(a.getListFragment().getAdapter().files.get(0), 0); // star on PDF
        tab(a, 0, 2);
        // The star shows on the full favorites page, though it was set on the PDF page.
        assertEquals(List.of("report.pdf"), names(a));
        tab(a, 3, 2);
        // The Excel favorites page stays empty, because only a PDF was starred.
        assertTrue(names(a).isEmpty());
        tab(a, 0, 0);
        ShadowProcess.reset();
        // Deleting slides.pptx from the full list must also empty the PPT page checked below.
        a.getListFragment().confirmDelete(List.of(a.getListFragment().getAdapter().files.get(names(a).indexOf("slides.pptx"))))
                .getListener().delete();
        tab(a, 4, 0);
        assertTrue(names(a).isEmpty());
    }

    /**
     * Opens the sort dialog and picks a field and a direction by view id. It clears the repeat-tap
     * guard and applies, then polls while isSorting is set, for up to 200 × 5 ms.
     */
    private void sort(R3MainActivity a, int field, int order) throws Exception {
        ShadowProcess.reset();
        SortDialog d = a.showSortDialog();
        // the recovered dialog's integrity check cannot pass here: it ends the process
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        d.findViewById(field).performClick();
        d.findViewById(order).performClick();
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L; // a fresh tap, not a repeat
        d.findViewById(R.id.dis_sort_apply).performClick();
        for (int i = 0; i < 200 && a.isSorting; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sortByNameAndSizeBothWays() throws Exception {
        R3MainActivity a = start(true);
        sort(a, R.id.dia_sort_name, R.id.dia_sort_ascending);
        // The name ascending order is alphabetical across all types.
        assertEquals(List.of("budget.xlsx", "letter.docx", "notes.txt", "report.pdf", "slides.pptx"), names(a));
        sort(a, R.id.dia_sort_name, R.id.dia_sort_descending);
        assertEquals("slides.pptx", names(a).get(0));
        sort(a, R.id.dia_sort_file_size, R.id.dia_sort_descending);
        // The size descending order follows the sizes written in setUp: 500, 300, 200, 100, 50.
        assertEquals(List.of("budget.xlsx", "report.pdf", "letter.docx", "slides.pptx", "notes.txt"), names(a));
        sort(a, R.id.dia_sort_file_size, R.id.dia_sort_ascending);
        assertEquals("notes.txt", names(a).get(0));
        assertEquals(31, RecentFileManager.getInstance(a).getSortMode());
    }

    @Test
    public void renameChangesDiskAndListAndRejectsTakenName() throws Exception {
        R3MainActivity a = start(true);
        R3DocxFileInfo pdf = a.getListFragment().getAdapter().files.get(names(a).indexOf("report.pdf"));
        AlertDialog d = a.getListFragment().showRename(pdf);
        ((EditText) d.findViewById(R.id.et_rename_input)).setText("final");
        // The extension is kept, so typing "final" gives final.pdf in the same folder.
        ok(d);
        assertTrue(new File(root, "Documents/final.pdf").exists());
        assertFalse(new File(root, "Documents/report.pdf").exists());
        assertTrue(names(a).contains("final.pdf"));
        put("Documents/other.pdf", 5);
        RecentFileManager m = RecentFileManager.getInstance(a);
        // The rename is rejected when the target name is already taken, is only blanks, or holds a
        // path separator. The file on disk stays as it was.
        assertFalse(m.rename(pdf, "other"));
        assertFalse(m.rename(pdf, "  "));
        assertFalse(m.rename(pdf, "a/b"));
        assertTrue(new File(root, "Documents/final.pdf").exists());
    }

    @Test
    public void longPressSelectsSeveralAndDeletesThem() throws Exception {
        R3MainActivity a = start(true);
        RecyclerView rv = a.getListFragment().recyclerView;
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        // A long press on the first row starts selection mode and shows the select bar.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.selectBar.getVisibility());
        // Laid out again before the next click, because entering selection mode updates the rows.
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        // A plain click in selection mode adds the second row, giving two selected files.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<R3DocxFileInfo> chosen = new ArrayList<>(a.getListFragment().getAdapter().selectedFiles);
        assertEquals(2, chosen.size());
        ShadowProcess.reset();
        a.findViewById(R.id.btn_select_delete).performClick();
        DeleteConfirmDialog d = (DeleteConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        d.getListener().delete();
        shadowOf(Looper.getMainLooper()).idle();
        for (R3DocxFileInfo f : chosen) assertFalse(new File(f.getFilePath()).exists());
        // 5 files minus the 2 deleted leaves 3, and selection mode ends.
        assertEquals(3, names(a).size());
        assertEquals(View.GONE, a.selectBar.getVisibility());
    }

    @Test
    public void searchIconOpensTheSearchScreen() throws Exception {
        R3MainActivity a = start(true);
        a.findViewById(R.id.iv_main_search).performClick();
        assertEquals(pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutStoragePermissionThePermissionScreenShows() throws Exception {
        R3MainActivity a = start(false);
        // With access refused there is no scan to wait for. One idle lets the list page settle on
        // its tips.
        shadowOf(Looper.getMainLooper()).idle();
        // the recovered list page shows its permission tips in place of the list
        assertEquals(View.VISIBLE, a.getListFragment().tipsLayout.getVisibility());
        assertFalse(a.isFilesLoaded);
        ShadowProcess.reset();
        a.getListFragment().getView().findViewById(R.id.layout_atv_main_goToSet).performClick();
        // the recovered dialog's integrity check cannot pass here: it ends the process
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(a.permissionDialog.isShowing());
        // Allowing closes the dialog and starts the system's all-files-access settings page.
        a.permissionDialog.findViewById(R.id.dia_tv_permission_R_allow).performClick();
        assertFalse(a.permissionDialog.isShowing());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, i.getAction());
        setStorageAccess(true);
        // Access is granted and onResume is called by hand, as on returning from settings. Home
        // then scans and hides the tips.
        a.onResume();
        for (int k = 0; k < 200 && !a.isFilesLoaded; k++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, a.getListFragment().tipsLayout.getVisibility());
        assertEquals(5, names(a).size());
    }

    @Test
    public void moreSheetOffersActionsAndInfoShowsTheFile() throws Exception {
        R3MainActivity a = start(true);
        R3DocxFileInfo txt = a.getListFragment().getAdapter().files.get(names(a).indexOf("notes.txt"));
        MoreDialog sheet = a.getListFragment().showMoreSheet(txt);
        // The sheet shows the file's name; showRecent is false because the sheet was opened from
        // the full list.
        assertEquals("notes.txt", sheet.nameView.getText().toString());
        assertFalse(sheet.showRecent);
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L; // a fresh tap, not a repeat
        sheet.descLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FileInfoDialog info = (FileInfoDialog) ShadowDialog.getLatestDialog();
        assertSame(txt, info.fileInfo);
        assertEquals(txt.getFilePath(), info.pathView.getText().toString());
        // The dialog's size text is the system's formatting of the 50 bytes written in setUp.
        assertEquals(android.text.format.Formatter.formatFileSize(a, 50), info.sizeView.getText().toString());
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L;
        a.getListFragment().showMoreSheet(txt).favoriteIcon.performClick();
        // The sheet's favorite icon marks the same file object as a favorite.
        assertTrue(txt.isFavorite());
    }

    @Test
    public void lowStorageWarns() throws Exception {
        // The stats are registered before start so the check made while home starts sees them.
        // Here 5 of 100 blocks are free, which the test expects to count as low.
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 5, 5);
        ShadowProcess.reset();
        R3MainActivity a = start(true);
        assertNotNull(a.memoryLowDialog);
        // the recovered dialog's integrity check cannot pass here: it ends the process
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(a.memoryLowDialog.isShowing());
    }

    @Test
    public void enoughStorageDoesNotWarn() throws Exception {
        // With 80 of 100 blocks free, no warning dialog is made.
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 80, 80);
        assertEquals(null, start(true).memoryLowDialog);
    }
}
