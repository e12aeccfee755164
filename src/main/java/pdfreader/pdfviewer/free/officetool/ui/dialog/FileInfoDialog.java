/*
 * Shows a bottom sheet describing one file: its type icon, name, path, readable size, modified
 * date and, when present, a recent date, and rearranges its header for the screen orientation. The
 * constructor stores the file record and inflates the content. initAfterContent then looks up the
 * views, fills them from the record and makes both the top margin view and the OK view cancel the
 * dialog. show() reads the orientation after the base show and passes it to
 * updateLayoutForOrientation, which swaps margins, the handle width and the icon and name
 * RelativeLayout rules between a centered, stacked header in portrait and a side-by-side header in
 * landscape.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import attach.ContextAttacher;
import app.crypto.StringDecoder;
import app.ui.dialog.BaseBottomSheetDialog;
import app.log.Logger2;
import prepare.ContextPreparer;

import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class FileInfoDialog extends BaseBottomSheetDialog {
    /**
     * File record that every displayed value comes from. It is read in initAfterContent, so it
     * must be non-null by then.
     */
    public final R3DocxFileInfo fileInfo;

    public TextView nameView;
    public TextView pathView;
    public TextView sizeView;
    public TextView recentDateView;
    public TextView recentTitleView;
    public TextView modifiedView;
    public TextView okView;
    /**
     * Top spacer above the sheet content. Tapping it cancels the dialog, and
     * updateLayoutForOrientation keeps its height equal to the content's top margin.
     */
    public View viewMarin;
    public View handleView;
    public RelativeLayout rlContain;
    public ImageView ivIcon;

    public FileInfoDialog(Context context, R3DocxFileInfo fileInfo) {
        super(context);
        ContextPreparer.prepare(context);
        ContextAttacher.attach(context);
        // Assigned before inflateContent, so any content setup that call runs already sees the
        // record.
        this.fileInfo = fileInfo;
        inflateContent();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dia_infomation_r3;
    }

    @Override
    public final void initBeforeContent() {

    }

    @Override
    public final void initAfterContent() {
        viewMarin = this.findViewById(R.id.view_top_margin);
        viewMarin.setOnClickListener(v -> cancel());

        rlContain = findViewById(R.id.dia_content_contain);
        nameView = findViewById(R.id.dia_info_name);
        pathView = findViewById(R.id.dia_info_path);
        sizeView = findViewById(R.id.dia_info_size);
        modifiedView = findViewById(R.id.dia_info_motified);
        recentTitleView = findViewById(R.id.dia_info_recent_title);
        recentDateView = findViewById(R.id.dia_info_recent_date);
        ivIcon = findViewById(R.id.dia_info_icon);
        okView = findViewById(R.id.dis_info_ok);
        handleView = findViewById(R.id.viewHandle);

        // Mime type codes map to icons as follows: 5 PDF, 1 Word, 3 Excel, 2 PowerPoint and 4
        // text. Any other code leaves whatever icon the layout sets.
        if (fileInfo.getMimeType() == 5) {
            ivIcon.setImageResource(R.drawable.ic_file_type_pdf);
        } else if (fileInfo.getMimeType() == 1) {
            ivIcon.setImageResource(R.drawable.ic_file_type_word);
        } else if (fileInfo.getMimeType() == 3) {
            ivIcon.setImageResource(R.drawable.ic_file_type_excel);
        } else if (fileInfo.getMimeType() == 2) {
            ivIcon.setImageResource(R.drawable.ic_file_type_ppt);
        } else if (fileInfo.getMimeType() == 4) {
            ivIcon.setImageResource(R.drawable.ic_file_type_txt);
        }

        nameView.setText(fileInfo.getFileName());
        pathView.setText(fileInfo.getFilePath());

        // formatFileSize turns the byte count into a locale-aware string with units. For example,
        // 1,536,000 bytes shows as about 1.5 MB.
        String size = Formatter.formatFileSize(getContext(), fileInfo.getFileSize());
        StringDecoder.decode("", "");
        Logger2.logEmpty();
        sizeView.setText(size);

        // The modified date is always shown, and the recent date below goes through the same
        // formatting call.
        String dt = androidx.appcompat.widget.k_2.z(getContext(), fileInfo.getModifyDate());
        modifiedView.setText(dt);
        // A recent value of 0 means there is no recent entry, so both the title and the date are
        // set to GONE and take no space. Any other value is formatted and shown.
        if (fileInfo.getRecentData() != 0) {
            recentTitleView.setVisibility(View.VISIBLE);
            recentDateView.setVisibility(View.VISIBLE);

            String recent = androidx.appcompat.widget.k_2.z(getContext(), fileInfo.getRecentData());
            recentDateView.setText(recent);
        } else {
            recentTitleView.setVisibility(View.GONE);
            recentDateView.setVisibility(View.GONE);
        }

        // The OK view only cancels the dialog. Nothing in the record is changed.
        okView.setOnClickListener(v -> cancel());
    }

    @Override
    public final void show() {
        super.show();
        // The orientation comes from the current resources configuration, so each show applies the
        // layout for the screen as it is at that moment.
        if (getContext() != null) {
            android.content.res.Configuration configuration = getContext().getResources().getConfiguration();
            boolean isPortrait = configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
            updateLayoutForOrientation(isPortrait);
        }
    }

    /**
     * isPortrait is unboxed in the branches, so it must not be null. The navigation bar style is
     * set before any null checks, so it applies even when the views are not bound yet.
     */
    public final void updateLayoutForOrientation(Boolean isPortrait) {
        setNavigationBarStyle(isPortrait);

        if (getContext() == null) {
            return;
        }

        // Portrait uses dp_108 and landscape uses dp_28, for both the spacer height and the
        // content top margin. Because both are FrameLayout children, equal values keep the content
        // starting right below the spacer.
        if (viewMarin != null && rlContain != null) {
            FrameLayout.LayoutParams maginParam = (FrameLayout.LayoutParams) viewMarin.getLayoutParams();
            FrameLayout.LayoutParams containParam = (FrameLayout.LayoutParams) rlContain.getLayoutParams();
            if (isPortrait) {
                maginParam.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_108);
                containParam.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_108);
            } else {
                maginParam.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_28);
                containParam.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_28);
            }
            viewMarin.setLayoutParams(maginParam);
            rlContain.setLayoutParams(containParam);
        }

        // Each branch first removes the other orientation's rules, because RelativeLayout keeps
        // rules that were added earlier. Without those removals, a portrait call after a landscape
        // one would leave END_OF and CENTER_VERTICAL mixed in with BELOW.
        if (ivIcon != null && nameView != null && handleView != null) {
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
            RelativeLayout.LayoutParams handleParams = (RelativeLayout.LayoutParams) handleView.getLayoutParams();

            // In portrait the icon is centered, and the name is centered below it with cm_dp_12
            // top spacing, cm_dp_29 start and end margins and centered text. The handle width
            // comes from cm_dp_26.
            if (isPortrait) {
                handleParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.cm_dp_26);
                iconParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, ivIcon.NO_ID);
                nameParams.removeRule(RelativeLayout.END_OF);
                nameParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                nameParams.resolveLayoutDirection(4);
                nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, ivIcon.NO_ID);
                nameParams.addRule(RelativeLayout.BELOW, ivIcon.getId());
                nameParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.cm_dp_12);
                nameParams.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.cm_dp_29));
                nameParams.setMarginEnd(getContext().getResources().getDimensionPixelSize(R.dimen.cm_dp_29));
                nameView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                // In landscape the icon sits at the parent start, and the name sits at its end,
                // vertically centered, with no top margin, cm_dp_16 start and cm_dp_18 end margins
                // and start-aligned text. The handle widens to cm_dp_46.
                handleParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.cm_dp_46);
                iconParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                iconParams.addRule(RelativeLayout.ALIGN_PARENT_START, ivIcon.NO_ID);
                nameParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                nameParams.removeRule(RelativeLayout.BELOW);
                nameParams.addRule(RelativeLayout.END_OF, ivIcon.getId());
                nameParams.addRule(RelativeLayout.CENTER_VERTICAL, ivIcon.NO_ID);
                nameParams.topMargin = 0;
                nameParams.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.cm_dp_16));
                nameParams.setMarginEnd(getContext().getResources().getDimensionPixelSize(R.dimen.cm_dp_18));
                nameView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }

            // Setting the params back makes each view request a new layout with the changed rules.
            ivIcon.setLayoutParams(iconParams);
            nameView.setLayoutParams(nameParams);
            handleView.setLayoutParams(handleParams);
        }
    }
}
