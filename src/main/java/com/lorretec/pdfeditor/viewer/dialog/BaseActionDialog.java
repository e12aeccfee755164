/*
 * Bottom-styled AlertDialog built entirely in the constructor: a shared frame layout with title,
 * OK and cancel texts, and a read-only file message inflated into its content area. Both buttons
 * are routed to onClick, which calls the optional ActionListener and then dismisses. The frame is
 * only attached in show, after the framework has shown the window. show and dismiss both print and
 * swallow any exception. Subclasses such as BottomUpDialog size the window.
 */
package com.lorretec.pdfeditor.viewer.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import pdfreader.pdfviewer.free.officetool.R;

public abstract class BaseActionDialog extends AlertDialog implements View.OnClickListener {
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView cancelView;
    public final TextView okView;
    public final ViewGroup rootView;
    /**
     * May stay null, in which case both buttons just dismiss.
     */
    public ActionListener listener;
    /**
     * Set only when the context is an Activity; BottomUpDialog reads its configuration from it.
     */
    public Activity activity;
    public BaseActionDialog(Context context) {
        super(context, R.style.BottomUpDialog);
        if (context instanceof Activity) {
            this.activity = (Activity)context;
        }
        // Inflated with no parent, so the frame's root layout params are ignored; it becomes the
        // content view in show.
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.r3_base_dialog, (ViewGroup)null);
        this.rootLayout = (ConstraintLayout)this.rootView.findViewById(R.id.root);
        this.titleView = (TextView)this.rootView.findViewById(R.id.tv_title);
        this.cancelView = (TextView)this.rootView.findViewById(R.id.tv_cancel);
        ViewGroup contentLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_content);
        LinearLayout wrongLayout = (LinearLayout)this.rootView.findViewById(R.id.wrong_ll);
        TextView wrongTip = (TextView)this.rootView.findViewById(R.id.wrong_tv);
        this.okView = (TextView)this.rootView.findViewById(R.id.tv_ok);
        Space middleSpace = (Space)this.rootView.findViewById(R.id.s_middle);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_file_readonly_r3, (ViewGroup)null);
        if (contentView == null) {
            this.cancel();
        }

        // Title, OK and cancel labels come from fixed string resource ids.
        String titleText = contentView.getContext().getString(2131886493);
        this.titleView.setText(titleText);
        String okText = contentView.getContext().getString(2131886519);
        this.okView.setText(okText);
        String cancelText = contentView.getContext().getString(2131886698);
        this.cancelView.setText(cancelText);
        ((TextView)contentView.findViewById(R.id.tv_desc)).setText(contentView.getContext().getString(2131886494));

        ConstraintLayout root = this.rootLayout;
        if (root != null)
            root.setBackgroundResource(R.drawable.bg_pdf_converter_setting);

        ((LinearLayout)contentLayout).addView(contentView);
        this.okView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
        Window window = this.getWindow();

        if (window != null) {
            Context dialogContext = this.getContext();
            // The window background is replaced with the no_color resource rather than the theme
            // default.
            window.setBackgroundDrawable(ContextCompat.getDrawable(dialogContext, R.color.no_color));
        }

        // The back key cancels the dialog but a touch outside it does not.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
    }

    @Override
    public final void dismiss() {

        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onClick(View v) {
        // Both button paths notify the listener before dismissing; clicks on any other view are
        // ignored.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            ActionListener actionListener = this.listener;
            if (actionListener != null) {
                actionListener.cancel();
            }

            this.dismiss();
        } else if (id == R.id.tv_ok) {
            ActionListener actionListener = this.listener;

            if (actionListener != null) {
                actionListener.onConfirm();
            }
            this.dismiss();
        }
    }

    @Override
    public final void show() {
        try {
            super.show();
            // Content is set after super.show, so the frame goes into a window that already
            // exists.
            if (rootView != null)
                this.setContentView(this.rootView);

            // Let the dialog's input fields bring up the soft keyboard
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Button callbacks; cancel runs only for the cancel button, not when the back key cancels the
     * dialog.
     */
    public interface ActionListener {
        void cancel();

        void onConfirm();
    }
}
