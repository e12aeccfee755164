/*
 * Reports the end of an export: a path on success, or the exception that stopped it.
 */
package app.pdfreader.listener;

public interface ExportCallback {
    void onSuccess(String path);

    void onFailure(Exception e);
}
