/*
 * Shared scan state: a lazily created single instance, a volatile cancel flag read by the scan
 * loop, and the listener.
 */
package app.docs;

public final class DocScanner {
    public static boolean scanning;
    public static DocScanner instance;
    
    public volatile boolean cancelled;
    public MediaScanListener listener;
    
    public static synchronized DocScanner getInstance() {
        if (instance == null) instance = new DocScanner();
        return instance;
    }
    
}
