/*
 * Copies the manager's whole file list, unsorted, on whatever thread runs it, and hands the copy
 * and the caller's mode to the result callback.
 */
package app.recentfiles;

import java.util.ArrayList;

import callback.FileResultCallback;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class CopyAllListTask implements Runnable {
   public final FileResultCallback callback;
   public final FileListManager manager;
   public final int mode;

   public CopyAllListTask(FileListManager manager, FileResultCallback callback, int mode) {
      this.manager = manager;
      this.callback = callback;
      this.mode = mode;
   }

   public void run() {
      // The callback gets a separate list, so whatever it does to that list leaves
      // manager.fileList as it was.
      ArrayList<R3DocxFileInfo> list = new ArrayList<>();
      list.addAll(this.manager.fileList);
      // With no callback the copy is built and dropped.
      if(this.callback != null) {
         this.callback.onResult(list, this.mode);
      }

   }
}
