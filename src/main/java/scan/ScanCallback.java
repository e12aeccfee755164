package scan;

/** Told when a storage scan of app.recentfiles.RecentFileManager ends (called on the scanning thread). */
public interface ScanCallback {
    void onScanFinished();
}
