/*
 * Click listener whose handler copies R3GuideLayout.guideValue into a local variable.
 */
package pdfreader.pdfviewer.free.officetool.ui.widget;

import android.view.View;

public final class GuideClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        final int guideValue = R3GuideLayout.guideValue;
    }
}
