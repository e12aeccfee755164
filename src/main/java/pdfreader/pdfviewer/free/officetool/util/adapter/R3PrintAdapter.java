/*
 * Serves a PDF file to the Android print framework. onLayout reports a document of unknown page
 * count, named after the file, or reports cancellation or failure. onWrite hands a Runnable to
 * c_2.a().a, and that Runnable streams bytes into the print output descriptor. With an empty
 * password the source file is checked by opening a PdfRenderer and then copied as is. Otherwise
 * PDFCore converts the password and writes a copy into the cache directory, and that copy is
 * checked and streamed instead. Each path ends by reporting finished, failed or cancelled through
 * the write callback.
 */
package pdfreader.pdfviewer.free.officetool.util.adapter;

import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.TextUtils;

import com.lorretec.pdfeditor.PDFCore;
import com.lorretec.pdfeditor.PDFListener;

import h3.c_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import pdfreader.pdfviewer.free.officetool.R3Application;

import app.crypto.StringDecoder;

public final class R3PrintAdapter extends PrintDocumentAdapter {
    /**
     * Path of the PDF to print; onLayout fails when it is empty, and onWrite fails when no file
     * exists there.
     */
    public final String filePath;
    /**
     * An empty or null value selects the direct-copy path in onWrite; any other value sends the
     * file through PDFCore first.
     */
    public final String password;

    public R3PrintAdapter(String filePath, String password) {
        this.filePath = filePath;
        this.password = password;
    }

    @Override
    public final void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes2, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
        } else if (TextUtils.isEmpty(this.filePath)) {
            layoutResultCallback.onLayoutFailed(StringDecoder.decode("", ""));
        } else {
            File file = new File(this.filePath);
            // If the file does not exist, this decoded value is used as the job name instead of
            // the file name.
            String name = StringDecoder.decode("", "");
            if (file.exists()) {
                name = file.getName();
            }
            // Content type 0 marks a document and a page count of -1 marks the count as unknown;
            // true reports that the layout changed.
            layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder(name).setContentType(0).setPageCount(-1).build(), true);
        }
    }

    @Override
    public final void onWrite(PageRange[] pageRanges, final ParcelFileDescriptor parcelFileDescriptor, final CancellationSignal cancellationSignal, final WriteResultCallback writeResultCallback) {
        // onWrite returns at once; every write callback is made later from inside run.
        c_2.a().a(new Runnable() {
            @Override
            public void run() {
                File file = new File(R3PrintAdapter.this.filePath);
                if (file.exists()) {
                    String password = R3PrintAdapter.this.password;
                    boolean isEmpty = TextUtils.isEmpty(password);
                    if (isEmpty) {
                        ParcelFileDescriptor descriptor = null;
                        FileInputStream fileInputStream = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            // 268435456 is the read-only open mode, enough for PdfRenderer to
                            // parse the file.
                            descriptor = ParcelFileDescriptor.open(file, 268435456);
                            // Opening a renderer checks that the file is a readable PDF.
                            PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
                            pdfRenderer.close();
                            fileInputStream = new FileInputStream(new File(R3PrintAdapter.this.filePath));
                            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                            // The copy uses 1024-byte chunks and stops once read returns zero or
                            // less at end of file.
                            byte[] bArr = new byte[1024];
                            while (true) {
                                int read = fileInputStream.read(bArr);
                                if (read <= 0) {
                                    break;
                                }
                                // Cancellation is checked before each chunk, so a cancel stops the
                                // copy at a chunk boundary and leaves the output partly written.
                                if (cancellationSignal.isCanceled()) {
                                    writeResultCallback.onWriteCancelled();
                                    return; // no finished result after a cancel
                                }
                                fileOutputStream.write(bArr, 0, read);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            writeResultCallback.onWriteFailed(e.getMessage());
                            return;
                        } finally {
                            // The finally block also runs on the cancel and failure returns, so
                            // streams and the descriptor are closed on those paths too.
                            if (fileInputStream != null) {
                                try {
                                    fileInputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (descriptor != null) {
                                try {
                                    descriptor.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // This is reached only when the loop ends normally, because both failure
                        // and cancellation return earlier.
                        if (writeResultCallback != null) {
                            writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                        }
                    } else {
                        // The decrypted copy goes into a fixed file under the app cache directory,
                        // so each protected print job reuses the same path.
                        String dirPath = R3Application.getAppContext().getCacheDir() + StringDecoder.decode("", "");
                        File outFile = new File(dirPath, StringDecoder.decode("", ""));
                        // Any copy left by an earlier job is deleted so that createPdf writes into
                        // a fresh file.
                        if (outFile.exists()) {
                            outFile.delete();
                        }
                        try {
                            File dir = new File(dirPath);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // Errors while creating the file are only logged; createPdf is still
                            // attempted and its result decides success.
                            outFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // PDFCore is opened here only to convert the password with
                            // getFormatPassword; if that throws, the original password is passed
                            // on unchanged.
                            PDFCore pdfCore = new PDFCore(R3Application.getAppContext(), R3PrintAdapter.this.filePath);
                            password = pdfCore.getFormatPassword(password);
                            pdfCore.onDestroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Writes an unprotected copy of the document to the cache file.
                        if (PDFCore.createPdf(R3PrintAdapter.this.filePath, outFile.getAbsolutePath(), password, false, new PDFListener() {
                            // Progress events from createPdf are ignored.
                            public void onPdfEvent(int code, int value, Object data) {
                            }
                        }) > 0) {
                            // A createPdf result greater than zero counts as success; any other
                            // result reports failure below.
                            ParcelFileDescriptor descriptor = null;
                            FileInputStream fileInputStream = null;
                            FileOutputStream fileOutputStream = null;
                            try {
                                // The cache copy is opened with PdfRenderer before streaming, so
                                // an unreadable copy fails instead of being sent to the printer.
                                descriptor = ParcelFileDescriptor.open(outFile, 268435456);
                                PdfRenderer pdfRenderer2 = new PdfRenderer(descriptor);
                                pdfRenderer2.close();
                                fileInputStream = new FileInputStream(outFile);
                                fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                                // This path copies in 4096-byte chunks, with the same end-of-file
                                // and cancellation checks as the direct copy.
                                byte[] bArr2 = new byte[4096];
                                while (true) {
                                    int read2 = fileInputStream.read(bArr2);
                                    if (read2 <= 0) {
                                        break;
                                    }
                                    if (cancellationSignal.isCanceled()) {
                                        writeResultCallback.onWriteCancelled();
                                        return; // no finished result after a cancel
                                    }
                                    fileOutputStream.write(bArr2, 0, read2);
                                }
                                // Success is reported inside the try block here, so an exception
                                // from the last write reports failure instead.
                                writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                            } catch (Exception e) {
                                e.printStackTrace();
                                writeResultCallback.onWriteFailed(e.getMessage());
                            } finally {
                                if (fileInputStream != null) {
                                    try {
                                        fileInputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (descriptor != null) {
                                    try {
                                        descriptor.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            writeResultCallback.onWriteFailed(StringDecoder.decode("", ""));
                        }
                    }
                } else if (writeResultCallback != null) {
                    // A missing source file is reported as a failure.
                    writeResultCallback.onWriteFailed(StringDecoder.decode("", ""));
                }
            }
        });
    }
}
