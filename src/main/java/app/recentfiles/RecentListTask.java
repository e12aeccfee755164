/*
 * Picks the records flagged recent from a copy of the manager's file list and sorts them with type
 * 101, latest recent value first. It logs each one, then passes the sorted list and mode to the
 * callback.
 */
package app.recentfiles;

import java.util.ArrayList;
import java.util.Iterator;

import app.crypto.StringDecoder;
import app.log.Logger2;
import callback.FileResultCallback;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class RecentListTask implements Runnable {
   public final FileResultCallback callback;
   public final FileListManager manager;
   public final int mode;

   public RecentListTask(FileListManager manager, FileResultCallback callback, int mode) {
      this.manager = manager;
      this.callback = callback;
      this.mode = mode;
   }

   public void run() {
      ArrayList allFiles = new ArrayList();
      // The loop runs over a copy, so the manager's list is never iterated directly.
      allFiles.addAll(this.manager.fileList);
      ArrayList<R3DocxFileInfo> recentFiles = new ArrayList<>();
      Iterator filesIterator = allFiles.iterator();

      while(filesIterator.hasNext()) {
         R3DocxFileInfo file = (R3DocxFileInfo)filesIterator.next();
         if(file.isRecent()) {
            recentFiles.add(file);
         }
      }

      // Sorting happens after filtering, so only recent records are ordered.
      FileListManager.sortByOrder(101, recentFiles);
      Iterator<R3DocxFileInfo> recentIterator = recentFiles.iterator();

      while(recentIterator.hasNext()) {
         R3DocxFileInfo recentFile = recentIterator.next();
         String message = StringDecoder.decode("", "");
         StringDecoder.decode("", "");
         recentFile.getFileName();
         StringDecoder.decode("", "");
         recentFile.getRecentData();
         Logger2.log(message);
      }

      if(this.callback != null) {
         this.callback.onResult(recentFiles, this.mode);
      }

   }
}
