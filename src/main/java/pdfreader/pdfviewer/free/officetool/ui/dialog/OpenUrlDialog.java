/*
 * Bottom-sheet dialog that shows a URL inside a formatted message and lets the user open it in
 * another activity or cancel. The constructor stores the activity as the context, keeps the URL
 * and inflates the content. initAfterContent binds the cancel, ok and content views, highlights
 * the shown URL within the message with a colour and an underline, and wires both buttons. Button
 * outcomes go to the optional callback. show applies a width mode chosen from the current
 * orientation each time the dialog appears.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import app.filebrowser.BaseActivity;
import com.lorretec.base.utils.ActionTracker;
import app.crypto.StringDecoder;
import app.ui.dialog.BaseBottomSheetDialog;

import pdfreader.pdfviewer.free.officetool.R;

public final class OpenUrlDialog extends BaseBottomSheetDialog {

    /**
     * Optional: every call on it is null-checked, so the dialog works without one.
     */
    public OpenUrlDialogCallback callback;

    public TextView cancelView;
    public final Context context;

    public TextView determineView;
    /**
     * May arrive as null; initAfterContent replaces null with an empty string before any use.
     */
    public String url;

    public OpenUrlDialog(BaseActivity baseActivity, String url) {
        super(baseActivity);
        this.context = baseActivity;
        this.url = url;
        inflateContent();
    }

    // Reduces a URL to its scheme and host.
    public static String simplifyUrl(String url) {
        // A null input gives an empty string; any exception while parsing or building leaves url
        // as it was, so the raw input is returned.
        try {
            if (url == null) {
                return "";
            }
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // With no path the result is scheme, a decoded string, then host; otherwise a
                // second decoded string follows the host and the path itself is dropped.
                if (TextUtils.isEmpty(uri.getPath())) {
                    return uri.getScheme() + StringDecoder.decode("", "") + uri.getHost();
                }
                url = uri.getScheme() + StringDecoder.decode("", "") + uri.getHost() + StringDecoder.decode("", "");
            }
        } catch (Exception unused) {
        }
        return url;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_open_url_with;
    }

    @Override
    public final void initBeforeContent() {
    }

    @Override
    public final void initAfterContent() {
        if (getContext() == null) {
            return;
        }
        this.cancelView = (TextView) findViewById(R.id.tv_cancel);
        this.determineView = (TextView) findViewById(R.id.tv_ok);
        TextView textView = (TextView) findViewById(R.id.tv_content);
        if (this.url == null) {
            this.url = "";
        }
        try {
            // URLs starting with the decoded prefix are shown in full; all others are shortened by
            // simplifyUrl first.
            String string = this.url.startsWith(StringDecoder.decode("", "")) ? this.url : simplifyUrl(this.url);
            String string2 = getContext().getString(2131886448, string);
            ColorStateList valueOf = ColorStateList.valueOf(getContext().getColor(R.color.color_100_335fff));
            SpannableString spannableString = new SpannableString(string2);
            // Locates the shown URL inside the formatted message so only that range is styled; for
            // example, if it starts at index 5 and is 10 characters long, both spans cover 5 to
            // 15. If the message does not contain it, plain text is shown.
            int indexOf = string2.indexOf(string);
            if (indexOf != -1) {
                // Only the colour state list built above is applied here; the underline comes from
                // the next span over the same range.
                spannableString.setSpan(new TextAppearanceSpan("", 0, -1, valueOf, null), indexOf, string.length() + indexOf, 33);
                spannableString.setSpan(new UnderlineSpan(), indexOf, string.length() + indexOf, 33);
            }
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.cancelView.setOnClickListener(new ActionTracker() {
            @Override
            public final void onAction() {
                // Dismisses first, then notifies the callback if one is set.
                OpenUrlDialog.this.dismiss();
                if (OpenUrlDialog.this.callback != null) {
                    OpenUrlDialog.this.callback.cancel();
                }
            }
        });
        this.determineView.setOnClickListener(new ActionTracker() {
            @Override
            public final void onAction() {
                OpenUrlDialog.this.dismiss();
                try {
                    // An empty url never reaches startActivity and produces onError instead; a
                    // non-empty one is trimmed before parsing, so surrounding whitespace is
                    // ignored.
                    if (!TextUtils.isEmpty(OpenUrlDialog.this.url)) {
                        Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(OpenUrlDialog.this.url.trim()));
                        OpenUrlDialog.this.context.startActivity(intent);
                    } else if (OpenUrlDialog.this.callback != null) {
                        OpenUrlDialog.this.callback.onError();
                    }
                } catch (Exception unused) {
                    if (OpenUrlDialog.this.callback != null) {
                        OpenUrlDialog.this.callback.onError();
                    }
                }
                if (OpenUrlDialog.this.callback != null) {
                    OpenUrlDialog.this.callback.onConfirm();
                }
            }
        });
    }

    /**
     * Passes to the base class whether the configuration's orientation equals 1.
     */
    public final void applyOrientation() {
        if (getContext() == null) {
            return;
        }
        applyWidthMode(getContext().getResources().getConfiguration().orientation == 1);
    }

    @Override
    public final void show() {
        // Runs after super.show on every showing, so an orientation change between showings is
        // picked up.
        super.show();
        if (getContext() == null) {
            return;
        }
        applyOrientation();
    }

    /**
     * Implemented by callers to learn how the dialog ended; none of its methods receives the URL.
     */
    public interface OpenUrlDialogCallback {
        void onConfirm();

        void onError();

        void cancel();
    }
}
