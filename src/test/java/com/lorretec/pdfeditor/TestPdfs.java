/*
 * make writes one PDF into the given folder and returns the File. Callers choose the page count
 * and, by passing a non-null password, get a file encrypted with 128-bit keys. PDFBox's resource
 * loader is set up from the Robolectric application on every call, before any font is used.
 */
package com.lorretec.pdfeditor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Small PDFs made with pdfbox for the tests: each page has a black box whose height tells the page, and a line of text in a standard font at its top. */
public final class TestPdfs {
    private TestPdfs() {
    }

    public static File make(File dir, String name, int pages, String password) throws Exception {
        File file = new File(dir, name);
        // The loader needs an Android context to reach its font resources; doing it on each call
        // lets any test use make without separate setup.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage(new PDRectangle(200, 300));
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.setNonStrokingColor(0f, 0f, 0f);
                    // Box height is 30 points per page number: page 1 is 30 high, page 3 is 90,
                    // and every box is 100 wide from the bottom-left corner.
                    cs.addRect(0, 0, 100, 30 * (i + 1));
                    cs.fill();
                    cs.beginText();
                    cs.setFont(PDType1Font.HELVETICA_BOLD, 28);
                    // The text starts 10 from the left and 260 up, 40 below the page's 300-point
                    // top edge.
                    cs.newLineAtOffset(10, 260);
                    cs.showText("Page " + (i + 1));
                    cs.endText();
                }
            }
            if (password != null) {
                // The user password is the one passed in and the owner password is that with an
                // "owner-" prefix, so the two always differ; a default AccessPermission grants
                // every permission.
                StandardProtectionPolicy policy = new StandardProtectionPolicy("owner-" + password, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                doc.protect(policy);
            }
            // Saving inside the try means the document is closed only after it is written.
            doc.save(file);
        }
        return file;
    }
}
