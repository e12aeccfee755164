/*
 * Centered confirmation dialog whose views are built in onCreate, which the framework runs during
 * the first show: the dialog_save_edit_r3 frame with a dialog_delete_r3 message in its content
 * area. Button clicks reach onClick. Cancel dismisses and then calls the listener. OK calls
 * onConfirm and leaves the dialog open but no longer cancelable, so closing it is up to the
 * listener.
 */
package com.lorretec.pdfeditor.viewer.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import pdfreader.pdfviewer.free.officetool.R;

public final class CenterInDialog extends androidx.appcompat.app.AppCompatDialog implements View.OnClickListener {
    /**
     * All view fields stay null until onCreate runs.
     */
    public ConstraintLayout rootLayout;
    public TextView titleView;
    public TextView cancelView;
    public TextView okView;
    public LinearLayout contentLayout;

    public Activity activity;
    /**
     * Shares BaseActionDialog's callback type; if null, neither callback runs.
     */
    public BaseActionDialog.ActionListener listener;




    public CenterInDialog(Context context) {
        super(context, R.style.CenterInDialog);

        if (context instanceof Activity) {
            this.activity = (Activity)context;
        }

    }




    @Override
    public final void dismiss() {


        // Any exception from the framework dismiss is printed and dropped.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Portrait: fixed side margins; landscape: no margins, width capped at 60% of the longer screen side
    public final void adjustWidth(Context context) {
        // Does nothing when the context is null or onCreate has not yet set rootLayout.
        Context ctx = context;
        ConstraintLayout root;
        if (ctx != null) {
            root = this.rootLayout;
            View rootView = root;
            if (rootView != null) {
                root = this.rootLayout;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)root.getLayoutParams();
                // Orientation 1 is ORIENTATION_PORTRAIT; each side then gets the dp_16 dimension
                // in pixels.
                if (ctx.getResources().getConfiguration().orientation == 1) {
                    layoutParams.setMarginStart(ctx.getResources().getDimensionPixelSize(R.dimen.dp_16));
                    layoutParams.setMarginEnd(ctx.getResources().getDimensionPixelSize(R.dimen.dp_16));
                } else {
                    // With k_2 values 1080 and 2340, maxWidth is (int)(2340 * 0.6) = 1404.
                    int maxWidth = (int)((double)Math.max(androidx.appcompat.widget.k_2.X(), androidx.appcompat.widget.k_2.W()) * 0.6);
                    root = this.rootLayout;

                    root.setMaxWidth(maxWidth);
                    layoutParams.setMarginStart(0);
                    layoutParams.setMarginEnd(0);
                }

                // Setting the params back is what applies the new margins to the layout.
                root.setLayoutParams(layoutParams);
            }
        }

    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        BaseActionDialog.ActionListener actionListener;
        // Cancel dismisses first, so the listener's cancel runs with the dialog already closing.
        if (id == R.id.tv_cancel) {
            this.dismiss();
            actionListener = this.listener;
            if (actionListener != null) {
                actionListener.cancel();
            }

        } else if (id == R.id.tv_ok) {
            // OK locks out back-key and outside-touch cancellation without dismissing, so the
            // dialog stays up while onConfirm works.
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(false);
            actionListener = this.listener;
            if (actionListener != null) {
                actionListener.onConfirm();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_save_edit_r3);
        this.rootLayout = (ConstraintLayout)this.findViewById(R.id.root);
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
        this.cancelView = (TextView)this.findViewById(R.id.tv_cancel);
        this.contentLayout = (LinearLayout)this.findViewById(R.id.ll_content);
        this.okView = (TextView)this.findViewById(R.id.tv_ok);
        // Both buttons are forced visible whatever the frame layout sets.
        this.okView.setVisibility(View.VISIBLE);
        this.cancelView.setVisibility(View.VISIBLE);
        ViewGroup contentView = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_delete_r3, (ViewGroup)null);
        // Labels and message come from fixed string resource ids.
        this.titleView.setText(this.getContext().getString(2131886520));
        this.cancelView.setText(this.getContext().getString(2131886181));
        this.okView.setText(this.getContext().getString(2131886519));
        ((TextView)contentView.findViewById(R.id.tv_desc)).setText(this.getContext().getString(2131886187));
        this.contentLayout.addView((View)contentView);
        this.okView.setOnClickListener((View.OnClickListener)this);
        this.cancelView.setOnClickListener((View.OnClickListener)this);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT width, -2 is WRAP_CONTENT height, and gravity 17 is
            // Gravity.CENTER.
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
            window.setGravity(17);
            Context dialogContext = this.getContext();
            window.setBackgroundDrawable(ContextCompat.getDrawable(dialogContext, R.color.no_color));
        }

        // Unlike BaseActionDialog, an outside touch cancels this dialog until OK is pressed.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    @Override
    public final void show() {

        try {
            super.show();
            // Runs after super.show because rootLayout only exists once onCreate has run.
            this.adjustWidth(this.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
