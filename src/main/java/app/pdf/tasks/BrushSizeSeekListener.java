/*
 * Drives the brush width from a seek bar. Each change stores the width in the shared paint
 * settings and resizes a square preview. The preview is shown only while dragging, and the final
 * width is copied to the activity on release.
 */
package app.pdf.tasks;

import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import app.paint.PaintSettings;

public final class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BasePDFBrowserActivity activity;

    public BrushSizeSeekListener(BasePDFBrowserActivity basePDFBrowserActivity) {
        this.activity = basePDFBrowserActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int width, boolean fromUser) {
        // Clamps to 1 so the brush width and the preview size are never zero or negative.
        if (width <= 0) {
            width = 1;
        }
        PaintSettings.Holder.INSTANCE.brushWidth = (float) width;
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(basePDFBrowserActivity.brushPreview.getWidth(), basePDFBrowserActivity.brushPreview.getHeight());
        layoutParams.width = width;
        layoutParams.height = width;
        // 17 is Gravity.CENTER, and the preview is a width-by-width square in pixels.
        layoutParams.gravity = 17;
        basePDFBrowserActivity.brushPreview.setLayoutParams(layoutParams);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.brushPreviewLayout.setVisibility(0);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        basePDFBrowserActivity.brushPreviewLayout.setVisibility(8);
        // The activity's own brushWidth is updated only here, once the drag ends.
        basePDFBrowserActivity.brushWidth = (int) PaintSettings.Holder.INSTANCE.brushWidth;
    }
}
