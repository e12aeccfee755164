/*
 * Sorts the manager's shared file list in place by the given sort type, then posts a UiUpdateTask
 * to the activity's UI thread to refresh the display.
 */
package app.recentfiles;

import app.crypto.FileListActivity;
import app.crypto.UiUpdateTask;
import app.callback.ResultCallback;

public final class SortAndNotifyTask implements Runnable {
   public final FileListManager manager;
   public final ResultCallback callback;
   public final int sortType;

   public SortAndNotifyTask(FileListManager manager, int sortType, FileListActivity callback) {
      this.manager = manager;
      this.sortType = sortType;
      this.callback = callback;
   }

   public void run() {
      // Unlike the list tasks, this reorders manager.fileList itself. Later copies made by
      // CopyAllListTask or RecentListTask start from this order.
      FileListManager.sortByOrder(
    		  this.sortType,
    		  manager.fileList);
      if(this.callback != null) {
    	  // The cast holds because the constructor accepts only a FileListActivity.
    	  FileListActivity activityCallback = (FileListActivity)this.callback;
    	  // The sort runs on the calling thread; only the view update is moved onto the UI thread.
    	  activityCallback.activity.runOnUiThread(new UiUpdateTask(activityCallback));
      }

   }
}
