package pdfreader.pdfviewer.free.officetool;

import android.Manifest;
import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.filebrowser.BaseActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.recentfiles.RecentFileManager;
import com.lorretec.refreshlayout.MyRefreshHeader;
import pdfreader.pdfviewer.free.officetool.ui.filelist.PRTFileListFragment;
import scan.ScanCallback;

/**
 * Home: type tabs (All/PDF/Word/Excel/PPT/TXT) over All/Recent/Favorite sub-tabs, pull to rescan,
 * sort, search by name, multi-select delete, the storage-permission screen and the low-storage warning.
 */
public class R3MainActivity extends BaseActivity implements PRTFileListFragment.SelectionListener {
    public static final String TAG = "R3MainActivity";
    /** Type tab index to RecentFileManager mimeType (0 = every type). */
    public static final int[] fileCtiaTypes = {0, 5, 1, 3, 2, 4};
    private static final int[] SORT_MODES = {12, 11, 21, 22, 32, 31};
    private static final int REQUEST_STORAGE = 11;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public RecentFileManager recentFileManager;
    public PRTFileListFragment listFragment;
    public SmartRefreshLayout refreshLayout;
    public TabLayout tabContainer;
    public TabLayout subTabs;
    public View permissionView;
    public View selectBar;
    public TextView selectCount;
    public EditText searchInput;
    public int currentTab;
    public int currentSubTab;
    public boolean isFilesLoaded;
    public AlertDialog memoryLowDialog;
    private boolean waitingForPermission;

    /** Scan callback: reloads the list on the main thread when a scan ends. */
    public static class ResumeHandler implements ScanCallback {
        public final R3MainActivity activity;
        public final R3MainActivity mainActivity;

        public ResumeHandler(R3MainActivity activity) {
            this.activity = activity;
            this.mainActivity = activity;
        }

        @Override
        public void onScanFinished() {
            activity.runOnUiThread(activity::onFilesLoaded);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        recentFileManager = RecentFileManager.getInstance(this);
        tabContainer = findViewById(R.id.tab_main_type);
        subTabs = findViewById(R.id.tab_main_sub);
        refreshLayout = findViewById(R.id.refresh_main);
        permissionView = findViewById(R.id.layout_main_permission);
        selectBar = findViewById(R.id.layout_main_select);
        selectCount = findViewById(R.id.tv_select_count);
        searchInput = findViewById(R.id.et_main_search);
        pdfreader.pdfviewer.free.officetool.a.bm.HomeBanner.Companion.getInstance().show(this, findViewById(R.id.fl_main_banner));

        int[] types = {R.string.home_tab_all, R.string.home_tab_pdf, R.string.home_tab_word,
                R.string.home_tab_excel, R.string.home_tab_ppt, R.string.home_tab_txt};
        for (int t : types) tabContainer.addTab(tabContainer.newTab().setText(t));
        int[] subs = {R.string.home_tab_all, R.string.home_sub_recent, R.string.home_sub_favorite};
        for (int t : subs) subTabs.addTab(subTabs.newTab().setText(t));
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) { openTab(tabContainer.getSelectedTabPosition(), subTabs.getSelectedTabPosition()); }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        };
        tabContainer.addOnTabSelectedListener(tabListener);
        subTabs.addOnTabSelectedListener(tabListener);

        listFragment = (PRTFileListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_main_list);
        if (listFragment == null) {
            listFragment = PRTFileListFragment.newInstance("", 0, 0, false, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_list, listFragment).commitNow();
        }
        listFragment.selectionListener = this;

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> scan());

        findViewById(R.id.iv_main_sort).setOnClickListener(v -> showSortDialog());
        findViewById(R.id.iv_main_search).setOnClickListener(v -> toggleSearch());
        findViewById(R.id.btn_main_permission).setOnClickListener(v -> openPermissionSettings());
        findViewById(R.id.btn_select_delete).setOnClickListener(v -> {
            if (!listFragment.getAdapter().selectedFiles.isEmpty()) {
                listFragment.confirmDelete(new java.util.ArrayList<>(listFragment.getAdapter().selectedFiles));
            }
        });
        findViewById(R.id.btn_select_cancel).setOnClickListener(v -> listFragment.exitSelectMode());
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void afterTextChanged(Editable s) { listFragment.setSearchQuery(s.toString()); }
        });
        checkMemoryLow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean granted = hasStoragePermission(this);
        permissionView.setVisibility(granted ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(granted ? View.VISIBLE : View.GONE);
        if (granted && (!isFilesLoaded || waitingForPermission)) {
            waitingForPermission = false;
            scan();
        }
    }

    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Sends the user to the system's all-files-access page (R+) or asks for the storage permission. */
    public void openPermissionSettings() {
        waitingForPermission = true;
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
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) onResume();
    }

    public void scan() {
        listFragment.startLoadingAnimation();
        recentFileManager.scanFiles(new ResumeHandler(this), true, true);
    }

    public void onFilesLoaded() {
        if (isFinishing() || isDestroyed()) return;
        isFilesLoaded = true;
        refreshLayout.finishRefresh();
        listFragment.pauseLoadingAnimation();
        listFragment.refreshFile();
    }

    public void openTab(int typeTab, int subTab) {
        currentTab = typeTab;
        currentSubTab = subTab;
        listFragment.setFilter(fileCtiaTypes[typeTab], subTab);
    }

    public AlertDialog showSortDialog() {
        int current = 0;
        for (int i = 0; i < SORT_MODES.length; i++) if (SORT_MODES[i] == recentFileManager.getSortMode()) current = i;
        CharSequence[] names = {getString(R.string.home_sort_date_new), getString(R.string.home_sort_date_old),
                getString(R.string.home_sort_name_az), getString(R.string.home_sort_name_za),
                getString(R.string.home_sort_size_big), getString(R.string.home_sort_size_small)};
        return new AlertDialog.Builder(this).setTitle(R.string.home_sort)
                .setSingleChoiceItems(names, current, (d, which) -> {
                    recentFileManager.setSort(SORT_MODES[which]);
                    listFragment.refreshFile();
                    d.dismiss();
                }).show();
    }

    public void toggleSearch() {
        boolean show = searchInput.getVisibility() != View.VISIBLE;
        searchInput.setVisibility(show ? View.VISIBLE : View.GONE);
        tabContainer.getTabAt(0).select();
        subTabs.getTabAt(0).select();
        listFragment.isSearchMode = show;
        listFragment.setSearchQuery(show ? searchInput.getText().toString() : "");
        if (show) searchInput.requestFocus();
    }

    /** Warns when less than the threshold (50%, LevelCheckRunnable's default) of the storage is free. */
    public void checkMemoryLow() {
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            long total = fs.getTotalBytes();
            if (total > 0 && fs.getAvailableBytes() * 100 / total < 50) {
                memoryLowDialog = new AlertDialog.Builder(this).setMessage(R.string.home_memory_low)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectionChanged(int count, boolean selectMode) {
        selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        selectCount.setText(getString(R.string.home_selected, count));
    }

    @Override
    public void onBackPressed() {
        if (selectBar.getVisibility() == View.VISIBLE) {
            listFragment.exitSelectMode();
            return;
        }
        if (searchInput.getVisibility() == View.VISIBLE) {
            toggleSearch();
            return;
        }
        super.onBackPressed();
    }
}
