package app.docs;

/** Hears DocScanTask's MediaStore scan: each document found, then the end of the scan. */
public interface MediaScanListener {
    void onFileScanned(DocItem item);

    void onScanComplete();
}
