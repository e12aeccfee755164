/*
 * Application class that builds process-wide state at launch. attachBaseContext wraps the context
 * with LocaleHelper and installs secondary dex files when the VM cannot load them itself. onCreate
 * does nothing more unless Decoder.ready is true. When it is, onCreate stores the static instance
 * and context, sizes the TaskExecutor pool from free memory, and starts WorkManager. It then
 * registers lifecycle and crash handlers, loads config, and starts Flutter, ads, fonts, network
 * monitoring and the upgrade library, in that order. getAppContext and getViewModel fill their
 * statics lazily and depend on instance being set by onCreate.
 */
package pdfreader.pdfviewer.free.officetool;

import drawer.PlaceholderDrawer;

import app.locale.FontHolder;
import app.locale.FontLoaderTask;
import app.locale.LocaleHelper;
import app.network.NetworkMonitor;
import update.UpdateCallback;
import app.viewmodel.TextViewModel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.zaldadex.upgradelib.UpgradeConfig;
import com.zaldadex.upgradelib.UpgradeLib;
import com.zaldadex.upgradelib.helper.UpgradeHelper;
import com.lib.flutter.encrypt.FlutterBootstrap;

import manager.AppManager;

import dev.rotech.decode.Decoder;

import crypto.ConfigProvider;

import app.pdfreader.util.ExecutorManager;
import executor.TaskExecutor;

import crash.CrashHandler;

import multidex.DexInstaller;

import java.io.File;
import java.util.List;

import pdfreader.pdfviewer.free.officetool.a.bm.BackOpenAdLifeCycle;
import pdfreader.pdfviewer.free.officetool.fubridge.FlutterEncryptConfig;

import usage.UsageStore;

import config.ConfigLoader;
import config.ConfigStore;

public class R3Application extends Application {
    /**
     * Set only in onCreate; it stays null if onCreate returned early.
     */
    public static R3Application instance;
    public static TextViewModel viewModel = null;
    public static Context appContext;

    /**
     * Creates the shared TextViewModel on first call through the AndroidViewModelFactory bound to
     * instance, then returns the cached one.
     */
    public static TextViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(instance).create(TextViewModel.class);
        }
        return viewModel;
    }

    /**
     * Returns the cached context, filling it from instance when empty. With no instance at all, it
     * kills the process instead of returning null.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            if (instance == null) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                appContext = instance.getApplicationContext();
            }
        }
        return appContext;
    }

    @Keep
    public int mzNightModeUseOf() { return 0; }

    @Override
    public final void attachBaseContext(Context base) {
        // The locale wrapper is applied before anything else, so the application's base context is
        // the wrapped one.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
        // Multidex is installed only when the VM lacks native support.
        if (!DexInstaller.vmSupportsMultidex) {
            ApplicationInfo info = null;
            try {
                try {
                    info = base.getApplicationInfo();
                } catch (RuntimeException e) {
                    // Without application info there is nothing to install
                }
                // If application info cannot be read, installation is skipped without error. A
                // failure inside install is rethrown as a RuntimeException and aborts startup.
                if (info != null) {
                    DexInstaller.install(base, new File(info.sourceDir), new File(info.dataDir));
                }
            } catch (Exception e) {
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reapplies the app locale after any configuration change, such as a system language
        // switch.
        LocaleHelper.updateAppLocale(getAppContext());
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level to Glide so its memory caches shrink with the system's request.
        Glide.get(this).onTrimMemory(level);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // When the decoder is not ready, onCreate stops right after super, leaving instance and
        // appContext null for the rest of the process.
        if (!Decoder.ready) {
            return;
        }
        instance = this;
        appContext = getApplicationContext();
        // The executor manager is created only once per process.
        if (ExecutorManager.instance == null) {
            ExecutorManager.getInstance(this);
        }
        // Size the task pool from the available memory, keeping 200 MB in reserve
        int[] poolSizes = {1, 1};
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Integer division truncates to whole megabytes, then 200 are held back. For example, 2560
        // MB free gives 2360, which falls in the 2000 to 3999 band: core 3, max 4. Anything under
        // 1000 keeps the default 1 and 1.
        int availableMb = (int) (memoryInfo.availMem / 1024L / 1024L) - 200;
        if (availableMb >= 1000) {
            if (availableMb < 2000) {
                poolSizes[0] = 2;
                poolSizes[1] = 2;
            } else if (availableMb < 4000) {
                poolSizes[0] = 3;
                poolSizes[1] = 4;
            } else {
                poolSizes[0] = 4;
                poolSizes[1] = 6;
            }
        }
        // These static sizes are assigned before this method's later call to
        // TaskExecutor.getInstance.
        TaskExecutor.corePoolSize = poolSizes[0];
        TaskExecutor.maxPoolSize = poolSizes[1];
        // WorkManager (the reminder's RecallWork) starts here: the AARs' androidx.startup entries are not merged
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(this, new androidx.work.Configuration.Builder().build());
        }
        // The constructor registers the object with both the application and
        // ProcessLifecycleOwner, so no reference needs to be kept here.
        new R3GlobalLifecycleCallbacks(this);
        // Replaces the default handler for uncaught exceptions on every thread.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        ConfigStore configStore = ConfigStore.getInstance();
        configStore.initialized = true;
        boolean twoApp = false;
        try {
            // twoApp becomes true when the usage record has time -1 or count 0. An error while
            // reading it is printed and leaves twoApp false.
            if (UsageStore.getInstance().getRecord().time == -1L || UsageStore.getInstance().getRecord().count == 0) {
                twoApp = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        ConfigLoader.load();
        // The drawer placeholder is set up only in that case, and only after ConfigLoader.load has
        // run.
        if (twoApp) {
            PlaceholderDrawer.init(this);
        }
        // A Flutter bootstrap failure is printed and startup continues without it.
        try {
            List<String> encryptList = FlutterEncryptConfig.encryptList;
            ConfigProvider provider = FlutterEncryptConfig.configProvider;
            FlutterBootstrap.initialize(this, encryptList, provider);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        new BackOpenAdLifeCycle(this);
        // Locking on the class creates the AppManager singleton at most once, even if other
        // threads race here.
        synchronized (AppManager.class) {
            if (AppManager.instance == null) {
                AppManager.instance = new AppManager();
            }
        }
        // Resources are updated for the locale only below API 24 (N).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.updateResources(this);
        }
        FontHolder fontHolder = FontHolder.getInstance();
        // Fonts load on an executor thread so onCreate is not blocked.
        TaskExecutor.getInstance().execute(new FontLoaderTask(fontHolder, this));
        Context appCtx = getAppContext();
        NetworkMonitor networkMonitor = new NetworkMonitor(appCtx);
        networkMonitor.listener = new EmptyCallback();
        UpdateCallback callback = new UpdateCallback();
        String title = getString(R.string.app_name_r3);
        // The upgrade settings are filled in first, then handed to the UpgradeLib singleton
        // together with this context.
        UpgradeConfig upgradeLib = new UpgradeConfig();
        upgradeLib.debug = false;
        upgradeLib.interval = 6000000L;
        upgradeLib.extra = "";
        upgradeLib.appName = title;
        upgradeLib.notificationIcon = R.drawable.icon_logo_notify;
        upgradeLib.baseUrl = "https://resource.example/appself/pdfreader.pdfviewer.free.officetool/";
        upgradeLib.filePrefix = "ver_";
        upgradeLib.callback = callback;
        UpgradeLib upgradeLib2 = UpgradeLib.getInstance();
        upgradeLib2.context = this;
        upgradeLib2.config = upgradeLib;
        upgradeLib2.debug = upgradeLib.debug;
        // The helper is initialised before the library's initialized flag is set to true.
        UpgradeHelper.instance.init(this);
        upgradeLib2.initialized = true;
    }
}
