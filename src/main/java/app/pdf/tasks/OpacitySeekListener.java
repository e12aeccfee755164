/*
 * Despite its name, drives the eraser width from a seek bar. Each change stores the width in the
 * shared paint settings and resizes a preview inside a fixed 60dp frame, which is shown only while
 * dragging. On release the width goes into the user settings, and all six user settings are
 * written together as one JSON string to shared preferences.
 */
package app.pdf.tasks;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lorretec.pdfeditor.viewer.BasePDFBrowserActivity;

import app.paint.PaintSettings;
import app.pdfreader.util.UserPrefs;
import app.settings.UserSettings;
import app.util2.AppUtils;

import org.json.JSONObject;

public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BasePDFBrowserActivity activity;

    public OpacitySeekListener(BasePDFBrowserActivity basePDFBrowserActivity) {
        this.activity = basePDFBrowserActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Clamps to 1 so the eraser width and the preview never reach zero.
        if (progress <= 0) {
            progress = 1;
        }
        PaintSettings.Holder.INSTANCE.eraserWidth = progress;
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        // The frame's size and its 56dp bottom margin are identical on every change; only the
        // inner preview varies.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(basePDFBrowserActivity.eraserPreviewLayout.getWidth(), basePDFBrowserActivity.eraserPreviewLayout.getHeight());
        layoutParams.width = AppUtils.convertDpToPixel(60.0f);
        layoutParams.height = AppUtils.convertDpToPixel(60.0f);
        layoutParams.gravity = 17;
        layoutParams.bottomMargin = AppUtils.convertDpToPixel(56.0f);
        basePDFBrowserActivity.eraserPreviewLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(basePDFBrowserActivity.eraserPreview.getWidth(), basePDFBrowserActivity.eraserPreview.getHeight());
        // The preview's side equals the progress in dp; for example, progress 20 gives a 20dp
        // square converted to pixels.
        layoutParams2.width = AppUtils.convertDpToPixel(progress);
        layoutParams2.height = AppUtils.convertDpToPixel(progress);
        layoutParams2.gravity = 17;
        basePDFBrowserActivity.eraserPreview.setLayoutParams(layoutParams2);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.eraserPreviewLayout.setVisibility(0);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        BasePDFBrowserActivity basePDFBrowserActivity = this.activity;
        basePDFBrowserActivity.eraserPreviewLayout.setVisibility(8);
        int width = (int) PaintSettings.Holder.INSTANCE.eraserWidth;
        UserSettings.get(basePDFBrowserActivity).eraserThickness = width;
        UserSettings settings = UserSettings.get(basePDFBrowserActivity);
        try {
            // The whole settings object is rebuilt from UserSettings, so the string stored under
            // user_key is replaced, not merged.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("keep_on", settings.keepOn);
            jSONObject.put("all_sort", androidx.appcompat.widget.k_2.E(settings.allSort));
            jSONObject.put("favorite_sort", androidx.appcompat.widget.k_2.E(settings.favoriteSort));
            jSONObject.put("paint_th", settings.paintThickness);
            jSONObject.put("xp_th", settings.eraserThickness);
            jSONObject.put("paint_color", settings.paintColor);
            // Creates the shared UserPrefs on first use.
            if (UserPrefs.shared == null) {
                UserPrefs.shared = new UserPrefs(basePDFBrowserActivity);
            }
            UserPrefs userPrefs = UserPrefs.shared;
            String json = jSONObject.toString();
            SharedPreferences prefs = userPrefs.prefs;
            if (prefs != null) {
                // commit() writes synchronously on the calling thread. If prefs is null, storage
                // is skipped, but the in-memory setting stays updated.
                prefs.edit().putString("user_key", json).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
