/*
 * Checks UriFileResolver on two plain inputs: a scheme-less absolute path comes back unchanged
 * from getPathFromUri, and null inputs give null from both getPathFromUri and getFileName.
 */
package app.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriFileResolverTest {

    @Test
    public void aPathWithoutSchemeIsTheFilePath() {
        assertEquals("/storage/emulated/0/Download/doc.pdf",
                UriFileResolver.getPathFromUri(Uri.parse("/storage/emulated/0/Download/doc.pdf")));
    }

    @Test
    public void noUriNoPath() {
        assertNull(UriFileResolver.getPathFromUri(null));
        assertNull(UriFileResolver.getFileName(null, null, null));
    }
}
