/*
 * Keeps a workbook's sheets in the order they were added and finds them by position or by name.
 */
package model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** A workbook read from a .xls/.xlsx file: its sheets in order. */
public class SheetModel {
    private final List<CellRecord> sheets = new ArrayList<>();

    public void addSheet(CellRecord sheet) {
        sheets.add(sheet);
    }

    public int getSheetCount() {
        return sheets.size();
    }

    /**
     * A negative or too-large index gives null, not an exception.
     */
    public CellRecord getSheetAt(int index) {
        return index >= 0 && index < sheets.size() ? sheets.get(index) : null;
    }

    /**
     * The first exact name match wins, and no match gives null.
     */
    public CellRecord getSheet(String name) {
        for (CellRecord sheet : sheets) {
            if (sheet.getSheetName().equals(name))
                return sheet;
        }
        return null;
    }

    /**
     * CellRecord has no equals of its own, so only the same instance is found; any other gives -1.
     */
    public int getSheetIndex(CellRecord sheet) {
        return sheets.indexOf(sheet);
    }

    public Vector<String> getSheetNames() {
        Vector<String> names = new Vector<>();
        for (CellRecord sheet : sheets)
            names.add(sheet.getSheetName());
        return names;
    }
}
