/*
 * Mutable record for one scanned document: path, size, id and millisecond timestamps.
 */
package app.docs;

public final class DocItem {
    public long   id       = 0L;
    public String path;
    public long   size     = 0L;
    public long   added    = 0L;
    public long   modified = 0L;
}
