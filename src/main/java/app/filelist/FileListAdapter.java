package app.filelist;

/** Home's file list adapter (owner: home); written minimally here so R3DocxFileInfo compiles. */
public class FileListAdapter {
    public interface ThumbLoadListener {
    }
}
