/*
 * Builds one tab per sheet of the ExcelView's workbook, in workbook order, inside a horizontal
 * LinearLayout that scrolls sideways. A tab tap passes the tab's index to excelView.selectSheet
 * and does not recolour tabs itself. The bar's own selectSheet records the sheet at an index and
 * colours the tabs. The constructor needs the ExcelView's spreadsheet to exist already, because it
 * reads the workbook and the current sheet index from it.
 */
package com.lorretec.wpslib.ss.sheetbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.wpslib.fc.util.ViewUtil;
import com.lorretec.wpslib.ss.control.ExcelView;

import model.CellRecord;
import model.SheetModel;

/** The row of sheet tabs under a workbook; a tap on a tab shows that sheet. */
public class SheetBar extends HorizontalScrollView {
    public final LinearLayout tabLayout;
    public final ExcelView excelView;
    private CellRecord currentSheet;

    public SheetBar(Context context, ExcelView excelView) {
        super(context);
        this.excelView = excelView;
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout);
        SheetModel workbook = excelView.getSpreadsheet().getWorkbook();
        int pad = ViewUtil.dip2px(context, 12);
        for (int i = 0; i < workbook.getSheetCount(); i++) {
            TextView tab = new TextView(context);
            tab.setText(workbook.getSheetAt(i).getSheetName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            // Copied into a final local so each listener keeps its own tab's index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SheetBar.this.excelView.selectSheet(index);
                }
            });
            tabLayout.addView(tab);
        }
        // Starts the bar on the sheet the spreadsheet already shows, so the tabs and the grid
        // agree from the start.
        selectSheet(excelView.getSpreadsheet().currentSheetIndex, false);
    }

    public CellRecord getCurrentSheet() {
        return currentSheet;
    }

    /** Marks the tab of the sheet at index as the current one. */
    public void selectSheet(int index, boolean refresh) {
        // Reads the sheet from the workbook again on each call rather than from the tab views.
        currentSheet = excelView.getSpreadsheet().getWorkbook().getSheetAt(index);
        // Tab position i matches sheet index i because the constructor adds the tabs in sheet
        // order. The matching tab is marked selected and gets the first colour; every other tab
        // gets the second.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.parseColor("#149F55") : Color.parseColor("#6F7789"));
        }
    }
}
