package storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.share.AppUtils;

/** The SD-card folder grant: which picked folder is accepted, and keeping it. */
public final class StorageUtils {
    /** Whether the picked tree is the root of a storage volume (its document id ends at the volume, "id:"). */
    public static boolean isPrimaryVolumeRoot(Uri treeUri) {
        try {
            return DocumentsContract.getTreeDocumentId(treeUri).endsWith(":");
        } catch (Exception e) {
            return false;
        }
    }

    /** Keeps the grant: the tree uri in AppConfig and the persisted read/write permission. */
    public static void saveTreeUri(Context context, Intent data) {
        AppUtils.saveTreeUri(context, data);
    }
}
