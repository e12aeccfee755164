package pdfreader.pdfviewer.free.officetool;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import app.crypto.TabPageChangeListener;
import app.filebrowser.BaseActivity;
import app.filelist.TabPagerAdapter;
import app.recentfiles.FileListManager;
import app.recentfiles.RecentFileManager;
import listener.OnSortChangeListener;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;
import pdfreader.pdfviewer.free.officetool.ui.dialog.MemoryLowDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.PermissionRDialog;
import pdfreader.pdfviewer.free.officetool.ui.dialog.SortDialog;
import pdfreader.pdfviewer.free.officetool.ui.filelist.FileTabsFragment;
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment;
import pdfreader.pdfviewer.free.officetool.ui.search.PRTSearchActivity;
import pdfreader.pdfviewer.free.officetool.ui.widget.R3CustomViewPager;
import pdfreader.pdfviewer.free.officetool.ui.widget.R3InterceptTouchFrameLayout;
import pdfreader.pdfviewer.free.officetool.ui.widget.TopTouchListener;
import pdfreader.pdfviewer.free.officetool.ui.widget.R3TabBottomLineView;

/**
 * Home: one FileTabsFragment per type tab (All/PDF/Word/Excel/PPT/TXT), each with All/Recent/Favorite pages,
 * pull to rescan, sort, multi-select delete, the storage-permission screen and the low-storage warning.
 */
public class R3MainActivity extends BaseActivity implements PRTFileListFragment.SelectionListener, OnSortChangeListener {
    public static final String TAG = "R3MainActivity";
    /** Type tab index to RecentFileManager mimeType (0 = every type). */
    public static final int[] fileCtiaTypes = {0, 5, 1, 3, 2, 4};

    /** The recovered handler (R3MainActivity.kt): opening a file, loading a tab, the permission poll, banner jobs. */
    public final MainHandler handler = new MainHandler(this);
    public static String handlerName = TAG;
    /** Banners held back (the top banner is then only marked pending). */
    public static boolean bannerSuppressed;
    public boolean bannerPending;
    public android.view.ViewGroup bannerContainer;
    public View loadingView;
    /** The tab to show after storage access is granted (PermissionCallback), handed on when home starts again. */
    public int pendingTab;
    public int pendingExtra;
    /** Where the permission request came from (MainHandler 1003 logs by it). */
    public int launchMode;
    public FileListManager recentFileManager;
    public FileListManager fileManager;
    public RecentFileManager recentFiles;
    public boolean isSorting;
    public SmartRefreshLayout refreshLayout;
    /** The type tabs, and the All/Recent/Favorite strip that FileTabsFragment keeps in step with its pages. */
    public TabLayout tabBar;
    public TabLayout tabContainer;
    public View topBar;
    public R3CustomViewPager viewPager;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final HeaderController headerController = new HeaderController();
    public View selectBar;
    public TextView selectCount;
    public int currentTab;
    /** The type tab and the page (All/Recent/Favorite) a file was opened from. */
    public int requestMode;
    public int pageIndex;
    public int currentPage;
    public boolean isFilesLoaded;
    public boolean scanRequested;
    public boolean scanning;
    public boolean dataLoaded;
    public boolean tabsReady = true;
    public boolean loadFinished;
    public boolean inSelectionMode;
    public boolean emptyTipsShown;
    public boolean pendingPageSwitch;
    public MemoryLowDialog memoryLowDialog;
    public PermissionRDialog permissionDialog;
    private boolean waitingForPermission;

    // the type tabs' pager state (app.crypto.TabPageChangeListener)
    public boolean homePageVisitedByCustomLaunch;
    /** 0: home's documents (the lost main screen's other parents are gone). */
    public int parentIndex;
    public boolean useUmengChoices;
    /** A type tab whose page event is still to be logged (-1: none). */
    public int pendingLogType = -1;
    public View primaryActionButton;
    public View secondaryActionButton;
    public boolean becomeSwipeState;
    public int oldScrollPos;
    public boolean scrollingBackward;
    public boolean scrollingForward;
    public int defaultTabWidth;
    public R3TabBottomLineView tabIndicator;
    public int[] tabColors;

    /** Home's root: a touch on it hides the soft keyboard (R3InterceptTouchFrameLayout). */
    public View rootView;

    public static class HideKeyboardTouchListener implements TopTouchListener {
        public final R3MainActivity activity;

        public HideKeyboardTouchListener(R3MainActivity activity) {
            this.activity = activity;
        }
    }

    /** Shows or hides the top bar above the tabs. */
    public class HeaderController {
        public void update(boolean show, boolean animate, boolean force) {
            topBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        recentFileManager = FileListManager.getInstance(this);
        fileManager = FileListManager.getInstance(this);
        recentFiles = RecentFileManager.getInstance(this);
        rootView = findViewById(R.id.root_main);
        ((R3InterceptTouchFrameLayout) rootView).setTopTouchListener(new HideKeyboardTouchListener(this));
        topBar = findViewById(R.id.layout_main_top);
        tabBar = findViewById(R.id.tab_main_type);
        tabContainer = findViewById(R.id.tab_main_sub);
        viewPager = findViewById(R.id.vp_main_pager);
        refreshLayout = findViewById(R.id.refresh_main);
        selectBar = findViewById(R.id.layout_main_select);
        selectCount = findViewById(R.id.tv_select_count);
        loadingView = findViewById(R.id.fl_main_loading);
        bannerContainer = findViewById(R.id.ll_main_top_banner);
        primaryActionButton = findViewById(R.id.iv_main_sort);
        secondaryActionButton = findViewById(R.id.btn_select_delete);
        tabIndicator = findViewById(R.id.view_main_tab_indicator);
        pdfreader.pdfviewer.free.officetool.a.bm.HomeBanner.Companion.getInstance().show(this, findViewById(R.id.fl_main_banner));
        pdfreader.pdfviewer.free.officetool.a.bm.HomeTopBanner.Companion.getInstance().showBanner(this, bannerContainer);
        pdfreader.pdfviewer.free.officetool.a.bm.HomeScanNativeBanner.Companion.getInstance().showBanner(this, findViewById(R.id.fl_main_scan_banner));

        int[] types = {R.string.home_tab_all, R.string.home_tab_pdf, R.string.home_tab_word,
                R.string.home_tab_excel, R.string.home_tab_ppt, R.string.home_tab_txt};
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            tabBar.addTab(tabBar.newTab().setText(types[i]));
            titles.add(getString(types[i]));
            fragments.add(FileTabsFragment.Factory.newInstance(fileCtiaTypes[i], 0, ""));
        }
        tabColors = new int[types.length];
        java.util.Arrays.fill(tabColors, ContextCompat.getColor(this, R.color.colorPackName));
        int[] subs = {R.string.home_tab_all, R.string.home_sub_recent, R.string.home_sub_favorite};
        for (int t : subs) tabContainer.addTab(tabContainer.newTab().setText(t));
        viewPager.setEnableScroll(true);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this, (RelativeLayout.LayoutParams) tabIndicator.getLayoutParams()));
        tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) { openTab(tab.getPosition()); }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });
        tabContainer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                pageIndex = tab.getPosition();
                currentTabs().selectPage(pageIndex);
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });

        refreshLayout.setOnRefreshListener(layout -> scan());

        findViewById(R.id.iv_main_sort).setOnClickListener(v -> showSortDialog());
        findViewById(R.id.iv_main_language).setOnClickListener(v -> new pdfreader.pdfviewer.free.officetool.ui.dialog.LanguageDialog(this,
                app.locale.LocaleHelper.getSavedLanguage(this), app.locale.LocaleHelper.getSupportedLanguages()).show());
        findViewById(R.id.iv_main_search).setOnClickListener(v -> startActivity(new Intent(this, PRTSearchActivity.class)));
        findViewById(R.id.iv_main_convert).setOnClickListener(v -> new ImgLaunchRunnable(this).run());
        findViewById(R.id.btn_select_delete).setOnClickListener(v -> {
            PRTFileListFragment list = getListFragment();
            if (!list.getAdapter().selectedFiles.isEmpty()) {
                list.confirmDelete(new ArrayList<>(list.getAdapter().selectedFiles));
            }
        });
        findViewById(R.id.btn_select_cancel).setOnClickListener(v -> getListFragment().exitSelectMode());
        checkMemoryLow();
        com.zaldadex.upgradelib.helper.UpgradeHelper.checkUpdate(this);
        handler.post(new app.crypto.ConsentFormShower(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean granted = hasStoragePermission(this);
        if (granted && (!isFilesLoaded || waitingForPermission)) {
            waitingForPermission = false;
            scan();
        }
        showFeedbackDialog();
    }

    /** The rating prompt, when PromptHelper says so (on resume; FilesLoadedRunnable, ReloadRunnable). */
    public void showFeedbackDialog() {
        if (app.prompt.PromptHelper.INSTANCE.shouldPrompt(this)) { app.rate.RateAskDialog ask = new app.rate.RateAskDialog(this, new app.prompt.FeedbackListener(this)); ask.inflateContent(); ask.show(); }
    }

    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The type tab's pages on screen. */
    public FileTabsFragment currentTabs() {
        return (FileTabsFragment) fragments.get(currentTab);
    }

    /** The list on screen: the current type tab's current page. */
    public PRTFileListFragment getListFragment() {
        return currentTabs().getCurrentPage();
    }

    /** From the list's permission tips: the recovered all-files-access screen (R+), or the runtime request. */
    public void openPermissionSettings(int from) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            openPermissionSettings();
            return;
        }
        permissionDialog = new PermissionRDialog(this);
        permissionDialog.setListener(new PermissionRDialog.PermissionRCallback() {
            @Override public void onAllow() {
                permissionDialog.dismiss();
                openPermissionSettings();
            }
            @Override public void onLater() { }
        });
        permissionDialog.show();
    }

    /** Sends the user to the system's all-files-access page (R+) or asks for the storage permission. */
    public void openPermissionSettings() {
        waitingForPermission = true;
        handler.sendEmptyMessageDelayed(1003, 200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent i = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            try {
                startActivity(i);
            } catch (Exception e) {
                startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }
    }

    /** The tips' file-manager button: the system's file picker. */
    public void openFileManager(int from) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) waitingForPermission = true; // the lifecycle's onResume that follows scans once granted
    }

    public void scan() {
        for (Fragment f : fragments) {
            for (Fragment p : ((FileTabsFragment) f).getTabFragments()) {
                if (p != null && p.isAdded()) ((PRTFileListFragment) p).showLoading();
            }
        }
        scanning = true;
        recentFiles.scanFiles(new ResumeHandler(this), true, true);
    }

    /** After a scan (MainActivityRefreshTask): the lists are loaded. */
    public void updateViews() {
        isFilesLoaded = true;
        invalidateOptionsMenu(currentTabs().hasCurrentItems());
    }

    /** Before home starts again once storage access is granted (MainHandler 1003): the lists load anew. */
    public static void clearState(R3MainActivity activity) {
        activity.isFilesLoaded = false;
        activity.dataLoaded = false;
    }

    /** The top bar's actions follow whether the page on screen has documents. */
    public void invalidateOptionsMenu(boolean hasItems) {
        primaryActionButton.setEnabled(hasItems);
        secondaryActionButton.setEnabled(hasItems);
    }

    /** The paid check answers "not paid": banners and full-screen ads stay on. */
    public void updtePaidUserBtnistial3Statu() {
        bannerSuppressed = false;
    }

    public void logUserOperationsEventToServer(int parent, int tab, boolean previous) {
        analytics.Analytics.getInstance().logEvent(app.crypto.StringDecoder.decode("", ""));
    }

    /** Shows every page's list again (after a scan or a sort). */
    public void refreshFileList(boolean sorted) {
        for (Fragment f : fragments) {
            for (Fragment p : ((FileTabsFragment) f).getTabFragments()) {
                if (p != null && p.isAdded()) {
                    ((PRTFileListFragment) p).hideLoading();
                    ((PRTFileListFragment) p).refreshFile();
                }
            }
        }
    }

    /** A file changed (opened, marked damaged ...): every page shows it again. */
    public void refreshAdapter(R3DocxFileInfo info, int requestMode, int pageIndex, int kind) {
        refreshFileList(false);
    }

    /** A list opened a file (RecentFileOpenRunnable): every page shows it again. */
    public void launchViewerActivity(R3DocxFileInfo info, int tabPosition, int filterType, int kind) {
        refreshAdapter(info, filterType, tabPosition, kind);
    }

    public void openTab(int typeTab) {
        if (currentTab != typeTab) getListFragment().exitSelectMode();
        requestMode = typeTab;
        viewPager.setCurrentItem(typeTab, false); // TabPageChangeListener moves currentTab
        TabLayout.Tab sub = tabContainer.getTabAt(currentTabs().getCurrentPageIndex());
        if (sub != null) sub.select();
    }

    public SortDialog showSortDialog() {
        SortDialog dialog = new SortDialog(this, this);
        dialog.show();
        return dialog;
    }

    public void onTipsShown(int type) {
    }

    public void updateTopBar(boolean selectMode) {
        selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    public void setHasItems(boolean hasItems) {
        invalidateOptionsMenu(hasItems);
    }

    /** Scroll-to-top button of a page; the lists here scroll without one. */
    public void updateFastTop(int filterType, int tabPosition, boolean show) {
    }

    /** Warns when less than the threshold (50%, LevelCheckRunnable's default) of the storage is free. */
    public void checkMemoryLow() {
        executor.TaskExecutor.getInstance().execute(new LevelCheckRunnable(this));
    }

    @Override
    public void onSelectionChanged(int count, boolean selectMode) {
        inSelectionMode = selectMode;
        updateTopBar(selectMode);
        viewPager.setEnableScroll(!selectMode);
        selectCount.setText(getString(R.string.home_selected, count));
    }

    @Override
    public void onBackPressed() {
        if (selectBar.getVisibility() == View.VISIBLE) {
            getListFragment().exitSelectMode();
            return;
        }
        super.onBackPressed();
    }
}
