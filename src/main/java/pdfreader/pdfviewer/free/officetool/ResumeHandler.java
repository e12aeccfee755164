package pdfreader.pdfviewer.free.officetool;

import scan.ScanCallback;

/** Scan callback of the home screen: the lists are shown again on the main thread when a scan ends. */
public final class ResumeHandler implements ScanCallback {
    public final R3MainActivity activity;
    public final R3MainActivity mainActivity;

    public ResumeHandler(R3MainActivity activity) {
        this.activity = activity;
        this.mainActivity = activity;
    }

    @Override
    public void onScanFinished() {
        mainActivity.runOnUiThread(new MainActivityRefreshTask(this));
    }
}
