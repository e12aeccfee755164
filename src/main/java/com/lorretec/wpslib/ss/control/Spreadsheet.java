/*
 * Wraps one SheetView that fills the frame, and switches which sheet of the SheetModel it shows.
 * The constructor shows the first sheet when the workbook has any. showSheetByIndex records the
 * sheet's name and index before handing the sheet to the view. getCurrentSheetNumber turns that
 * 0-based index into a 1-based number for display.
 */
package com.lorretec.wpslib.ss.control;

import android.content.Context;
import android.widget.FrameLayout;

import com.lorretec.wpslib.system.OfficeContext;

import grid.SheetView;
import model.CellRecord;
import model.SheetModel;

/** The page view of a workbook: shows one sheet at a time in a cell grid. */
public class Spreadsheet extends FrameLayout {
    public String sheetName;
    public final SheetModel workbook;
    public int currentSheetIndex;
    public final OfficeContext officeContext;
    public final ExcelView excelView;
    private final SheetView sheetView;

    public Spreadsheet(Context context, String name, SheetModel workbook, OfficeContext officeContext, ExcelView excelView) {
        super(context);
        this.workbook = workbook;
        this.officeContext = officeContext;
        this.excelView = excelView;
        sheetView = new SheetView(context);
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // With no sheets, the view stays empty, sheetName stays null and currentSheetIndex stays
        // 0.
        if (workbook.getSheetCount() > 0)
            showSheetByIndex(0);
    }

    public SheetModel getWorkbook() {
        return workbook;
    }

    public void showSheetByIndex(int index) {
        CellRecord sheet = workbook.getSheetAt(index);
        // When getSheetAt gives null, the name, the index and the shown sheet all stay as they
        // were.
        if (sheet != null) {
            sheetName = sheet.getSheetName();
            currentSheetIndex = index;
            showSheet(sheet);
        }
    }

    public void showSheet(CellRecord sheet) {
        sheetView.showSheet(sheet);
    }

    public int getCurrentSheetNumber() {
        // Index 0 reads as sheet 1.
        return currentSheetIndex + 1;
    }

    public SheetView getSheetView() {
        return sheetView;
    }
}
