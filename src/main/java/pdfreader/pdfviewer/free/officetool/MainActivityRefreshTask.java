/*
 * Runnable that the main screen runs after loading its data. It refreshes the file list and views,
 * marks the data as loaded, ends a pull-to-refresh that is still running, and logs one analytics
 * event. It reads and writes fields on the R3MainActivity reached through the ResumeHandler it
 * holds. It does nothing once that activity is finishing or destroyed.
 */
package pdfreader.pdfviewer.free.officetool;

import app.crypto.StringDecoder;

import app.log.Logger2;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import analytics.Analytics;

import pdfreader.pdfviewer.free.officetool.ui.dialog.DialogConstants;
import pdfreader.pdfviewer.free.officetool.ui.filelist.FileTabsFragment;

public final class MainActivityRefreshTask implements Runnable {
    public final ResumeHandler owner;

    public MainActivityRefreshTask(ResumeHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        StringDecoder.decode("", "");
        Logger2.logEmpty();
        ResumeHandler handler = this.owner;
        // Touching the list and refresh layout of an activity that is going away would act on dead
        // views, so the task returns early.
        if (handler.mainActivity.isFinishing() || handler.mainActivity.isDestroyed()) {
            return;
        }
        R3MainActivity activity = handler.mainActivity;
        // The scanning flag is cleared only when no further scan was requested, so a pending scan
        // keeps its state.
        if (!activity.scanRequested) {
            activity.scanning = false;
        }
        activity.refreshFileList(true);
        handler.mainActivity.updateViews();
        R3MainActivity currentActivity = handler.mainActivity;
        currentActivity.dataLoaded = true;
        int dialogState = DialogConstants.state;
        // finishRefresh is called only while the layout is actually in the Refreshing state.
        if (currentActivity.refreshLayout.getState() == RefreshState.Refreshing) {
            handler.mainActivity.refreshLayout.finishRefresh();
        }
        FileTabsFragment fileTabsFragment;
        // With tabs ready, the event is logged only when the current tab's fragment has an active
        // selection, and loadFinished is set. Otherwise the other event is logged and loadFinished
        // stays unchanged.
        if (handler.mainActivity.tabsReady) {
            // The size check against currentTab guards the get call; with 2 fragments and
            // currentTab 2 the cast is skipped.
            if (handler.mainActivity.fragments != null && handler.mainActivity.fragments.size() > handler.mainActivity.currentTab && (fileTabsFragment = (FileTabsFragment)handler.mainActivity.fragments.get(handler.mainActivity.currentTab)).getCurrentSelectionActive()) {
                Analytics.getInstance().logEvent(StringDecoder.decode("", ""));
            }
            handler.mainActivity.loadFinished = true;
            return;
        }
        Analytics.getInstance().logEvent(StringDecoder.decode("", ""));
    }
}
