package model;

import java.util.ArrayList;
import java.util.List;

/** One sheet of a workbook: its name, its index and its cell texts row by row. */
public class CellRecord {
    private final String sheetName;
    private final int sheetIndex;
    private final List<String[]> rows = new ArrayList<>();

    public CellRecord(String sheetName, int sheetIndex) {
        this.sheetName = sheetName;
        this.sheetIndex = sheetIndex;
    }

    public String getSheetName() {
        return sheetName;
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    public List<String[]> getRows() {
        return rows;
    }
}
