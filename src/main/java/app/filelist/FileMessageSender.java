/*
 * Posts a message to the adapter's handler, with what set to 1 and the thumbnail view as obj. A
 * Bundle on the message carries the file's path and its encryption flag, so the handler receives
 * both the target view and the file details in one message.
 */
package app.filelist;

import app.crypto.StringDecoder;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class FileMessageSender implements FileListAdapter.ThumbLoadListener{
    private final FileListAdapter adapter;
    private final ImageView thumbnail;
    private final R3DocxFileInfo fileInfo;

    public FileMessageSender(FileListAdapter adapter, ImageView thumbnail, R3DocxFileInfo fileInfo){
        this.adapter = adapter;
        this.thumbnail = thumbnail;
        this.fileInfo = fileInfo;
    }

    public void sendFileMessage(){
        // obtainMessage may hand back a recycled Message instead of allocating a new one.
        Message m = adapter.handler.obtainMessage(1, thumbnail);
        Bundle data = new Bundle();

        String keyPath = StringDecoder.decode("", "");
        data.putString(keyPath, fileInfo.getFilePath());

        String keyEncrypt = StringDecoder.decode("", "");
        data.putBoolean(keyEncrypt, fileInfo.isEncrypted());

        // The data must be attached before sendMessage, because the handler may read the message
        // as soon as it is queued.
        m.setData(data);
        adapter.handler.sendMessage(m);
    }
}
