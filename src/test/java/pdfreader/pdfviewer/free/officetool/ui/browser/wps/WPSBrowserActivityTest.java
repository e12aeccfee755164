/*
 * Tests the office-document viewer on Word, Excel, PowerPoint and text files, made with Apache POI
 * or plain writes in a temporary folder. open(File) starts the viewer through its start method
 * from a throwaway activity and hands the recorded intent to open(Intent). That builds the viewer
 * and polls for up to 20 s, until a document view sits in fl_container or a toast has appeared,
 * idling the main looper between sleeps. document finds that view, an ExcelView or an
 * APageListView. texts and shown collect every TextView's text beneath a view, depth first, which
 * is how the tests read what is on screen. Load failures show up as the parse-error toast.
 */
package pdfreader.pdfviewer.free.officetool.ui.browser.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.appcompat.app.AppCompatActivity;

import com.lorretec.wpslib.ss.control.ExcelView;
import com.lorretec.wpslib.system.beans.pagelist.APageListView;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import database.DbStore;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WPSBrowserActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Compared as exact English text, so the checks depend on the default English strings.
     */
    private static final String PARSE_ERROR = "Sorry, the file failed to load due to a parsing error.";

    /** Starts the viewer the way the home list (FileOpener) does and waits until the file is read. */
    private WPSBrowserActivity open(File file) throws Exception {
        // A plain activity serves as the caller, and the intent that start launches is read back
        // from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WPSBrowserActivity.start(caller, file.getPath(), false, "");
        return open(shadowOf(caller).getNextStartedActivity());
    }

    private WPSBrowserActivity open(Intent intent) throws Exception {
        WPSBrowserActivity activity = Robolectric.buildActivity(WPSBrowserActivity.class, intent).setup().get();
        // The deadline is 20 s of wall-clock time. The loop ends early once a document view exists
        // or any toast has been shown.
        long end = System.currentTimeMillis() + 20000;
        while (document(activity) == null && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever was posted in the same round that added the document view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The document's view, once the base has put it into its viewer layout. */
    private static View document(WPSBrowserActivity activity) {
        // Only direct children of the container are checked. If none is a document view, the
        // result is null.
        ViewGroup layout = activity.findViewById(R.id.fl_container);
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof ExcelView || layout.getChildAt(i) instanceof APageListView)
                return layout.getChildAt(i);
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view's own text comes before its children's, and children are visited in order, so the
        // list follows the view tree depth first.
        if (view instanceof TextView)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static List<String> shown(WPSBrowserActivity activity) {
        return texts(activity.findViewById(R.id.fl_container));
    }

    @Test
    public void docxShowsItsParagraphs() throws Exception {
        File file = tmp.newFile("letter.docx");
        // Try-with-resources closes both the document and the stream, so the file is complete
        // before the viewer reads it.
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            doc.createParagraph().createRun().setText("Dear reader");
            doc.createParagraph().createRun().setText("Second paragraph");
            doc.write(out);
        }
        WPSBrowserActivity activity = open(file);
        List<String> shown = shown(activity);
        // Passing the list as the message shows every text found if the check fails.
        assertTrue(shown.toString(), shown.contains("Dear reader"));
        assertTrue(shown.contains("Second paragraph"));
        assertEquals("letter.docx", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void moreButtonOpensTheMoreSheetForTheOpenFile() throws Exception {
        // A .txt file is enough to get the more button.
        File file = tmp.newFile("sheet.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        WPSBrowserActivity activity = open(file);
        View more = activity.findViewById(R.id.iv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Zeroing lastActionTime makes the click count as a new action, as goToPage also does.
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L;
        more.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof pdfreader.pdfviewer.free.officetool.ui.dialog.MoreDialog);
        assertEquals(file.getPath(), ((pdfreader.pdfviewer.free.officetool.ui.dialog.MoreDialog) dialog).fileInfo.getFilePath());
    }

    /**
     * An empty concrete BaseActivity, so Robolectric can build a host of that type for the list
     * fragment.
     */
    public static class ListHost extends app.filebrowser.BaseActivity {
    }

    @Test
    public void homeListOpensAWordFileHere() throws Exception {
        File file = tmp.newFile("from-home.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            doc.createParagraph().createRun().setText("Opened from the list");
            doc.write(out);
        }
        // the list fragment's recovered base reads the application context (as OpenFromHomeTest sets it)
        pdfreader.pdfviewer.free.officetool.R3Application.appContext = org.robolectric.RuntimeEnvironment.getApplication();
        // the list's hosts (home, search) are BaseActivity: RecentFileOpenRunnable hands the file to FileOpener there
        AppCompatActivity host = Robolectric.buildActivity(ListHost.class).setup().get();
        PRTFileListFragment list = PRTFileListFragment.newInstance("", 0, 0, false, true);
        // commitNow attaches the fragment at once, so openFile below runs with a host.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        R3DocxFileInfo info = new R3DocxFileInfo();
        info.setFilePath(file.getPath());
        info.setFileName(file.getName());
        info.setFileSize(file.length());
        info.setMimeType(1);
        // openFile launches the viewer from the host, so the intent is read from the host's
        // shadow.
        list.openFile(info);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WPSBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(shown(open(intent)).contains("Opened from the list"));
    }

    @Test
    public void openedFileIsMarkedRecent() throws Exception {
        File file = tmp.newFile("recent.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        WPSBrowserActivity activity = open(file);
        R3DocxFileInfo info = null;
        // Polls up to 250 times, 20 ms apart, about 5 s, for a record marked recent. The loop does
        // not idle the main looper, so it passes only if the record is written without it.
        for (int i = 0; i < 250 && (info == null || !info.isRecent()); i++) {
            Thread.sleep(20);
            info = DbStore.getInstance().queryFileByPath(activity, file.getPath());
        }
        assertTrue(info != null && info.isRecent());
        // The recent time stored is positive.
        assertTrue(info.getRecentData() > 0);
    }

    @Test
    public void xlsxShowsCellsAndSwitchesSheetsByTab() throws Exception {
        File file = tmp.newFile("book.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            // Apple is at A1, 3 at B1 and Pear at B3 on the first sheet. Crates sits on the second
            // sheet.
            XSSFSheet first = wb.createSheet("Prices");
            first.createRow(0).createCell(0).setCellValue("Apple");
            first.getRow(0).createCell(1).setCellValue(3);
            first.createRow(2).createCell(1).setCellValue("Pear");
            wb.createSheet("Stock").createRow(0).createCell(0).setCellValue("Crates");
            wb.write(out);
        }
        WPSBrowserActivity activity = open(file);
        ExcelView excel = (ExcelView) document(activity);
        List<String> shown = texts(excel.getSheetView());
        assertTrue(shown.toString(), shown.contains("Apple"));
        // The numeric cell 3 is shown as "3", not "3.0".
        assertTrue(shown.contains("3"));
        assertTrue(shown.contains("Pear"));
        // Only the active sheet's cells are shown.
        assertFalse(shown.contains("Crates"));
        // The sheet bar's texts are exactly its two tab labels.
        List<String> tabs = texts(excel.sheetBar);
        assertEquals(2, tabs.size());
        assertTrue(tabs.contains("Prices") && tabs.contains("Stock"));

        excel.sheetBar.tabLayout.getChildAt(1).performClick();
        shown = texts(excel.getSheetView());
        assertTrue(shown.toString(), shown.contains("Crates"));
        assertFalse(shown.contains("Apple"));
        assertEquals(1, excel.sheetBar.getCurrentSheet().getSheetIndex());
        // The view index is 2 while the sheet index is 1. The test pins both values as they are.
        assertEquals(2, excel.getCurrentViewIndex());
    }

    /** A PowerPoint file with one text box a slide. */
    private File deck(String name, String... slides) throws Exception {
        File file = tmp.newFile(name);
        // Each string becomes one slide with one text box.
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            for (String text : slides)
                show.createSlide().createTextBox().setText(text);
            show.write(out);
        }
        return file;
    }

    @Test
    public void pptxShowsOnePagePerSlide() throws Exception {
        WPSBrowserActivity activity = open(deck("deck.pptx", "First slide", "Second slide"));
        APageListView pages = (APageListView) document(activity);
        assertEquals(2, pages.getPageCount());
        // Each page's texts are exactly its slide's text.
        assertEquals("[First slide]", texts(pages.pageContainer.getChildAt(0)).toString());
        assertEquals("[Second slide]", texts(pages.pageContainer.getChildAt(1)).toString());
        // a slide page keeps the slide's proportions (POI's default 720 x 540)
        View slide = pages.pageContainer.getChildAt(0);
        slide.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 720 x 540 is 4:3, so a width of 800 gives 800 * 540 / 720 = 600.
        assertEquals(600, slide.getMeasuredHeight());
    }

    /** A TXT file of count numbered lines ("line 1" ...). */
    private File lines(String name, int count) throws Exception {
        File file = tmp.newFile(name);
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= count; i++)
            text.append("line ").append(i).append('\n');
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void txtShowsItsLinesOnPages() throws Exception {
        WPSBrowserActivity activity = open(lines("notes.txt", 60));
        APageListView pages = (APageListView) document(activity);
        // 50 lines make a page, so 60 lines take two pages
        assertEquals(2, pages.getPageCount());
        assertTrue(shown(activity).contains("line 1"));
        assertTrue(texts(pages.pageContainer.getChildAt(1)).contains("line 60"));
        // a file saved in a single-byte code page opens too, its unknown bytes shown as marks
        File latin = tmp.newFile("latin.txt");
        // é is the single byte 0xE9 in ISO-8859-1. That is not valid UTF-8, so decoding as UTF-8
        // yields U+FFFD in its place.
        Files.write(latin.toPath(), "caf\u00e9 au lait\n".getBytes(StandardCharsets.ISO_8859_1));
        assertTrue(shown(open(latin)).contains("caf\ufffd au lait"));
    }

    /** Taps the page index and goes to the page typed into its dialog. */
    private static void goToPage(WPSBrowserActivity activity, String page) {
        com.lorretec.base.utils.ActionTracker.lastActionTime = 0L; // a fresh tap, not a repeat
        activity.getPageIndexText().performClick();
        // Lets the go-to-page dialog show before its text field is filled.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getGoToPageDialog().getPageEditText().setText(page);
        activity.getGoToPageDialog().getDialog().findViewById(R.id.tv_bt_positive).performClick();
        // Gives the scroll to the page 200 ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** Go to page N shows page N, and a thumbnail tap shows its page, with the page index following. */
    @Test
    public void goToPageAndThumbnailTapShowThatPage() throws Exception {
        // 150 lines at 50 a page make 3 pages.
        WPSBrowserActivity activity = open(lines("three.txt", 150));
        APageListView pages = (APageListView) document(activity);
        assertEquals(3, pages.getPageCount());
        // A real measure and layout, 480 x 800, gives the pages tops to scroll to.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);

        goToPage(activity, "3");
        // Going to page 3 scrolls the list until that page's top is at the scroll position.
        assertEquals(pages.pageContainer.getChildAt(2).getTop(), pages.getScrollY());
        assertEquals("3/3", activity.getPageIndexText().getText().toString());

        // Calls the thumbnail listener directly: index 1 is page 2.
        activity.getThumbnailView().getPageStateListener().onPageClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(pages.pageContainer.getChildAt(1).getTop(), pages.getScrollY());
        assertEquals("2/3", activity.getPageIndexText().getText().toString());
        // a drag moves the index with the pages
        pages.scrollTo(0, pages.pageContainer.getChildAt(2).getTop());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("3/3", activity.getPageIndexText().getText().toString());
    }

    /** The last slide of a deck is named after go to page and a thumbnail tap, though the list cannot scroll its top up. */
    @Test
    public void lastSlideIsNamedThoughItCannotReachTheTop() throws Exception {
        WPSBrowserActivity activity = open(deck("two.pptx", "Orchard launch plan", "Second slide: timeline"));
        APageListView pages = (APageListView) document(activity);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 500);
        // Page 2's top lies below the content height minus the 500 px viewport, so it is past the
        // furthest scroll. The index must still name it.
        assertTrue(pages.pageContainer.getChildAt(1).getTop() > pages.pageContainer.getHeight() - 500);

        goToPage(activity, "2");
        assertEquals("2/2", activity.getPageIndexText().getText().toString());
        // The thumbnail selection follows, at index 1.
        assertEquals(1, activity.getThumbnailView().getCurrentSelectPosition());
        goToPage(activity, "1");
        assertEquals("1/2", activity.getPageIndexText().getText().toString());
        assertEquals(0, activity.getThumbnailView().getCurrentSelectPosition());
        activity.getThumbnailView().getPageStateListener().onPageClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("2/2", activity.getPageIndexText().getText().toString());
    }

    @Test
    public void binaryXlsAndPptOpenToo() throws Exception {
        File xls = tmp.newFile("old.xls");
        // HSSFWorkbook writes the binary .xls format, and HSLFSlideShow below writes binary .ppt.
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            wb.createSheet("Old").createRow(0).createCell(0).setCellValue("Legacy cell");
            wb.write(out);
        }
        assertTrue(shown(open(xls)).contains("Legacy cell"));
        File ppt = tmp.newFile("old.ppt");
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(ppt)) {
            show.createSlide().createTextBox().setText("Legacy slide");
            show.write(out);
        }
        assertTrue(shown(open(ppt)).contains("Legacy slide"));
    }

    @Test
    public void sheetMenuListsSheetsAndSelectsOne() throws Exception {
        File file = tmp.newFile("menu.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            wb.createSheet("One").createRow(0).createCell(0).setCellValue("first");
            wb.createSheet("Two").createRow(0).createCell(0).setCellValue("second");
            wb.write(out);
        }
        ExcelView excel = (ExcelView) document(open(file));
        excel.moreButton.performClick();
        assertTrue(excel.morePopup.isShowing());
        // The popup lists one row per sheet, so there are 2 here.
        assertEquals(2, excel.moreAdapter.getItemCount());
        // Measuring and laying out the popup content makes its RecyclerView create rows that
        // getChildAt can return.
        excel.morePopupView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        excel.morePopupView.layout(0, 0, 400, 400);
        TextView second = (TextView) excel.moreRecycler.getChildAt(1);
        assertEquals("Two", second.getText().toString());
        second.performClick();
        // Choosing a row closes the popup and shows that sheet.
        assertFalse(excel.morePopup.isShowing());
        assertTrue(texts(excel.getSheetView()).contains("second"));
        assertEquals(1, excel.sheetBar.getCurrentSheet().getSheetIndex());
    }

    @Test
    public void unreadableWordFileShowsParseError() throws Exception {
        File file = tmp.newFile("broken.docx");
        Files.write(file.toPath(), "not a word file".getBytes(StandardCharsets.UTF_8));
        WPSBrowserActivity activity = open(file);
        assertEquals(PARSE_ERROR, ShadowToast.getTextOfLatestToast());
        // A failed parse leaves loadFinished false and puts no document view in the container.
        assertFalse(activity.getLoadFinished());
        assertEquals(null, document(activity));
    }

    @Test
    public void missingFileHasNoRecordAndShowsLoadError() throws Exception {
        // The file is never created.
        File file = new File(tmp.getRoot(), "gone.docx");
        WPSBrowserActivity activity = open(file);
        assertEquals(PARSE_ERROR, ShadowToast.getTextOfLatestToast());
        // A missing file gets no file info and no database record.
        assertEquals(null, activity.getFileInfo());
        assertEquals(null, DbStore.getInstance().queryFileByPath(activity, file.getPath()));
    }

    @Test
    public void contentUriIsCopiedAndOpened() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (XWPFDocument doc = new XWPFDocument()) {
            doc.createParagraph().createRun().setText("Shared with us");
            doc.write(bytes);
        }
        android.net.Uri uri = android.net.Uri.parse("content://docs.test/shared/report.docx");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the document's bytes so the content resolver serves them for this URI.
        shadowOf(caller.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(bytes.toByteArray()));
        WPSBrowserActivity.start(caller, uri.toString(), true, "");
        WPSBrowserActivity activity = open(shadowOf(caller).getNextStartedActivity());
        assertTrue(shown(activity).contains("Shared with us"));
        // The viewer copies the content to a local file named after the URI's last segment and
        // opens that copy.
        assertTrue(new File(activity.getFilePath()).isFile());
        assertEquals("report.docx", new File(activity.getFilePath()).getName());
        // a provider that refuses to hand the file over gives the load error
        android.net.Uri refused = android.net.Uri.parse("content://docs.test/private/report.docx");
        // Opening this URI throws SecurityException, and the viewer answers with the parse-error
        // toast.
        shadowOf(caller.getContentResolver()).registerInputStreamSupplier(refused, () -> {
            throw new SecurityException("no access");
        });
        WPSBrowserActivity.start(caller, refused.toString(), true, "");
        open(shadowOf(caller).getNextStartedActivity());
        assertEquals(PARSE_ERROR, ShadowToast.getTextOfLatestToast());
    }
}
