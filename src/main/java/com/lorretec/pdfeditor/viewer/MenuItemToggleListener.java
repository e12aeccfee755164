/*
 * Toggles one cell of the activity's pptEdited grid when a menu item is clicked, using the
 * constructor's row and the item's id as the column, then tells pdfViewActions about the change.
 */
package com.lorretec.pdfeditor.viewer;

import android.view.MenuItem;
import android.view.View;

public final class MenuItemToggleListener implements MenuItem.OnMenuItemClickListener {
    public final BasePDFBrowserActivity activity;
    public final int row;
    public final View view;
    public MenuItemToggleListener(BasePDFBrowserActivity activity, int row, View view) {
        this.activity = activity;
        this.row = row;
        this.view = view;
    }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
        // Item ids must be valid column indexes into pptEdited[row].
        int column = item.getItemId();
        BasePDFBrowserActivity browser = this.activity;
        // Flip the stored state and show the new value as the item's check mark
        boolean v = browser.pptEdited[row][column];
        browser.pptEdited[row][column] = !v;
        item.setChecked(browser.pptEdited[row][column]);
        // Receives the negated new state, which equals the value from before this click.
        browser.pdfViewActions.controlSepOnPage(row, column, !browser.pptEdited[row][column]);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        View actionView = new View(view.getContext());
        item.setActionView(actionView);
        item.setOnActionExpandListener(new ActionExpandListener());
        return false;
    }
}
