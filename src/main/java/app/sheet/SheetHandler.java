/*
 * Handles messages for sheet switching: message 0 carries a sheet index, makes it active and
 * starts a SheetLoader for it unless its record reports state 2. Messages 1 and 4 clear the
 * current sheet reference.
 */
package app.sheet;

import android.os.Message;

import com.lorretec.wpslib.system.FileInfoUpdateTask;

import model.CellRecord;

public final class SheetHandler extends FileInfoUpdateTask {
    public final Sheet sheet;
    public Sheet current;

    public SheetHandler(Sheet sheet, Sheet current) {
        this.sheet = sheet;
        this.current = current;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                int index = (Integer)message.obj;
                this.sheet.activeIndex = index;
                CellRecord cellRecord = (CellRecord) this.sheet.record.get(Integer.valueOf(index));
                // The record map is keyed by the boxed index; a missing entry would give null and
                // throw on getSheetState.
                if(cellRecord.getSheetState() != 2) {
                    (new Sheet.SheetLoader(this.current, this.sheet.record, this.sheet.activeIndex, this.sheet.loadSource)).start();
                }
                break;
            case 1:
            // Both message codes fall through to the same step, dropping the reference passed to
            // later loaders.
            case 4:
                this.current = null;
        }

    }
}
