/*
 * Menu item listener that answers false to both expand and collapse, so the item's action view
 * never toggles.
 */
package com.lorretec.pdfeditor.viewer;

import android.view.MenuItem;

public final class ActionExpandListener implements MenuItem.OnActionExpandListener {
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return false;
    }
}
