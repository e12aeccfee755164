/*
 * Builds a row from a spreadsheet RowRecord, taking its index, column span, style index and
 * height.
 */
package app.sheet;

import com.lorretec.wpslib.fc.hssf.record.RowRecord;

import model.RowBase;
import model.SheetModel;
import ui.RtlState;

public final class RowHolder extends RowBase {
    public RowHolder(SheetModel model, SheetOwner owner, RowRecord record) {
        super(record.getLastCol() - record.getFirstCol() + 5);
        this.owner = owner;

        this.rowIndex = record.getRowNumber();
        this.firstCol = record.getFirstCol();
        this.lastCol = Math.max(this.lastCol, record.getLastCol());
        record.setEmpty();
        this.styleIndex = record.getXFIndex();
        int shift = 0;

        int masked;
        // narrow the style index until it falls inside the style table
        while((masked = this.styleIndex & '\uffff' >> shift) > model.cellStyles.size()) {
            ++shift;
        }

        this.styleIndex = masked;
        boolean zeroHeight = record.getZeroHeight();
        this.flags.setFlag((short)0, zeroHeight);
        short rawHeight = record.getHeight();
        short heightValue;
        // With the top bit set the height is taken as 255; otherwise the low 15 bits are used.
        if((rawHeight & 0x8000) != 0) {
            heightValue = 255;
        } else {
            heightValue = (short)(rawHeight & 0x7fff);
        }

        // Integer division happens before scaling, so a raw 310 becomes 15 and then is multiplied
        // by the scale.
        this.rowHeight = (int)(heightValue / 20 * RtlState.scale);
    }
}
