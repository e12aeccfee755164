/*
 * Wraps one document URI obtained through a document tree. Deleting, renaming, naming and listing
 * all go through DocumentsContract and the context's ContentResolver. Each child found by
 * listFiles becomes a new node built from the same tree URI and context.
 */
package app.storage.doc;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

public final class TreeDocumentNode extends DocumentNode {
   public final Context context;
   /**
    * Not final because a successful rename replaces it with the URI the provider returns.
    */
   public Uri uri;

   public TreeDocumentNode(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
   }

   public static void closeQuietly(Cursor cursor) {
      if(cursor != null) {
         try {
            cursor.close();
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
            ;
         }
      }

   }

   /**
    * Returns true only when deleteDocument succeeds without throwing; an exception counts as a
    * failed delete.
    */
   public boolean delete() {
      boolean deleted = true;

      try {
         ContentResolver resolver = this.context.getContentResolver();
         if(!DocumentsContract.deleteDocument(resolver, this.uri)) {
            deleted = false;
         }
      } catch (Exception e) {
         deleted = false;
      }

      return deleted;
   }

   public String getName() {
      return DocumentUtils.getDisplayName(this.context, this.uri);
   }

   public DocumentNode[] listFiles() {
      Context context = this.context;
      ContentResolver contentResolver = context.getContentResolver();
      Uri uri = this.uri;
      // The child listing is built from this node's own document id within the tree. That is what
      // makes the query return its direct children.
      String documentId = DocumentsContract.getDocumentId(uri);
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, documentId);


      ArrayList childUris = new ArrayList();
      Cursor cursor = null;

      try {
    	  String[] projection = new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID};
 		cursor = contentResolver.query(childrenUri, projection, null, null, null);
         // Only the document id column is read. Each id is turned back into a full URI under the
         // same tree, so the child can be deleted or listed in turn.
         while(cursor.moveToNext()) {
            String childId = cursor.getString(0);
            Uri childUri = DocumentsContract.buildDocumentUriUsingTree(this.uri, childId);

            childUris.add(childUri);
         }
      } catch (Exception e) {
    	  // If the query fails partway, the ids collected so far are still returned. A failure
    	  // before any row yields an empty array, never null.
    	  e.toString();
      } finally {
         closeQuietly(cursor);
      }

      Uri[] emptyUris = new Uri[childUris.size()];
      Uri[] uris = (Uri[])childUris.toArray(emptyUris);

      DocumentNode[] nodes = new DocumentNode[uris.length];
      for(int i = 0; i < uris.length; ++i) {
         // Each child shares this node's context but gets its own URI.
         nodes[i] = new TreeDocumentNode(context, uris[i]);
      }

      return nodes;
   }

   public boolean rename(String newName) {
      try {
         ContentResolver contentResolver = context.getContentResolver();
         // The provider may give the renamed document a new URI. Keeping it lets later delete,
         // getName and listFiles calls reach the renamed document.
         Uri renameDocument = DocumentsContract.renameDocument(contentResolver, this.uri, newName);
         if (renameDocument != null) {
            this.uri = renameDocument;
            return true;
         }
      } catch (Exception e) { }

      // A null result or an exception leaves the old URI in place and reports failure.
      return false;
   }
}
