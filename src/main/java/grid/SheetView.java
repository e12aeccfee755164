/*
 * Shows a sheet's cells as a table: a vertical scroll view wraps a horizontal one that holds one
 * TableLayout, so both wide and tall sheets scroll. showSheet rebuilds the whole table from the
 * record's rows on each call and returns to the top-left.
 */
package grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import model.CellRecord;

/** The cell grid of one sheet: one bordered text cell per cell, row by row. */
public class SheetView extends ScrollView {
    public final TableLayout table;
    public CellRecord sheet;

    public SheetView(Context context) {
        super(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        table = new TableLayout(context);
        horizontal.addView(table);
        addView(horizontal);
        setBackgroundColor(Color.WHITE);
    }

    public void showSheet(CellRecord sheet) {
        this.sheet = sheet;
        // Clears the previous sheet's rows so the new cells are not appended after them.
        table.removeAllViews();
        // Sizes are in dp scaled by density: at density 2, padding is 12 px left and right and 6
        // px top and bottom, and each cell is at least 128 px wide.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (6 * density);
        for (String[] row : sheet.getRows()) {
            TableRow tableRow = new TableRow(getContext());
            for (String value : row) {
                TextView cell = new TextView(getContext());
                cell.setText(value);
                cell.setTextColor(Color.BLACK);
                cell.setGravity(Gravity.CENTER_VERTICAL);
                cell.setMinWidth((int) (64 * density));
                cell.setPadding(pad, pad / 2, pad, pad / 2);
                GradientDrawable border = new GradientDrawable();
                border.setColor(Color.WHITE);
                border.setStroke(1, Color.LTGRAY);
                cell.setBackground(border);
                tableRow.addView(cell);
            }
            table.addView(tableRow);
        }
        scrollTo(0, 0);
    }
}
