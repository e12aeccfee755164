/*
 * Builds a bottom-sheet dialog of actions for one file: a header with the file's type icon, name,
 * modified date, size, lock mark and favorite star sits above a grid of action tiles. The
 * constructor stores every option and then inflates the content. initAfterContent fills the
 * header, builds the list of action keys from the flags and the file's type, and wires every click
 * to the MoreListener. Tapping a tile or the header calls the listener, sets favoriteChanged and
 * cancels, so the dismiss callback reports true; any other dismissal reports false. Tapping the
 * star toggles the favorite through a FavoriteMoreListener and plays one of two Lottie animations
 * through posted runnables, and show() sizes the sheet and grid for the current orientation.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.k_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorretec.base.utils.ActionTracker;

import functions.Action;
import event.EventBus;
import listeners.MoreListener;
import listeners.FavoriteMoreListener;
import app.crypto.StringDecoder;
import app.ui.dialog.BaseBottomSheetDialog;
import app.util2.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

public final class MoreDialog extends BaseBottomSheetDialog {

    public final Context context;
    public final MoreListener listener;
    public final R3DocxFileInfo fileInfo;
    /**
     * When true, one more action key is added and an indexed event is logged with position.
     */
    public final boolean showExtra;
    public final int pageIndex;
    /**
     * When true, one more action key is added to the grid.
     */
    public final boolean showPrint;
    /**
     * Only decides whether the star icon is VISIBLE or GONE; the toggle listeners stay attached
     * either way.
     */
    public final boolean favoriteVisible;
    /**
     * When true, one more action key is added and an event is logged with the file's MIME type
     * code.
     */
    public final boolean showRecent;
    public RelativeLayout rootLayout;
    /**
     * Index passed in by the caller and used only as the value of the event logged when showExtra
     * is set; the constructor always replaces the -1 initializer.
     */
    public int position = -1;
    public AppCompatImageView favoriteIcon;
    public LottieAnimationView favoriteAnim;
    public LottieAnimationView noFavoriteAnim;
    public ImageView typeIcon;
    public ImageView lockIcon;
    public TextView nameView;
    public TextView timeView;
    public TextView sizeView;
    public RelativeLayout descLayout;
    public RecyclerView recyclerView;
    /**
     * Action keys built in initAfterContent. The adapter holds its own copy for display, and the
     * size of this list sets the grid span in landscape.
     */
    public ArrayList items;
    public FileActionAdapter adapter;
    /**
     * Set when a tile or the header closes the dialog, then read and cleared by the dismiss
     * callback; toggling the star never sets it.
     */
    public boolean favoriteChanged = false;
    /**
     * Bound to the Looper of the thread that builds the dialog, and used to start the favorite
     * animations on a later message of that loop.
     */
    public final Handler handler;

    public MoreDialog(
            final FragmentActivity context,
            final R3DocxFileInfo fileInfo,
            final boolean showExtra,
            final int pageIndex,
            final boolean showPrint,
            final boolean favoriteVisible,
            final boolean showRecent,
            final int position,
            final MoreListener listener
    ) {
        super(context);
        handler = new Handler();
        this.context = context;
        this.listener = listener;
        this.fileInfo = fileInfo;
        this.showExtra = showExtra;
        this.pageIndex = pageIndex;
        this.showPrint = showPrint;
        this.favoriteVisible = favoriteVisible;
        this.showRecent = showRecent;
        this.position = position;
        // Runs after every field is assigned, so any work that inflation triggers sees the final
        // options.
        this.inflateContent();
    }

    /**
     * Does nothing unless the listener is a FavoriteMoreListener, since only that type can toggle
     * the favorite state.
     */
    public static void toggleFavorite(MoreDialog dialog) {
        if (dialog.listener == null || !(dialog.listener instanceof FavoriteMoreListener)) {
            return;
        }
        // The listener returns the updated file info, and its new state picks the animation. Each
        // branch first hides the static star and the opposite animation so only the playing one
        // shows; the end listener of that animation brings the star back with the matching
        // drawable.
        if (((FavoriteMoreListener) dialog.listener).toggleFavorite(dialog.fileInfo).isFavorite()) {
            dialog.favoriteIcon.setVisibility(View.INVISIBLE);
            dialog.noFavoriteAnim.setVisibility(View.INVISIBLE);
            // Posting runs the starter as a later message, after this click handling has returned.
            dialog.handler.post(new FavoriteAnimStarter(dialog));
        } else {
            dialog.favoriteIcon.setVisibility(View.INVISIBLE);
            dialog.favoriteAnim.setVisibility(View.INVISIBLE);
            dialog.handler.post(new NoFavoriteAnimStarter(dialog));
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
    }

    @Override
    public final int getLayoutResId() {
        // Layout resource for the dialog body; every id looked up in initAfterContent must exist
        // in it.
        return R.layout.dia_home_more_r3;
    }

    @Override
    public final void initBeforeContent() {

    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void initAfterContent() {
        this.favoriteIcon = findViewById(R.id.dia_more_favorite_icon);
        this.favoriteAnim = findViewById(R.id.more_favorite_anim);
        this.noFavoriteAnim = findViewById(R.id.more_no_favorite_anim);
        LinearLayout dataLayout = findViewById(R.id.dia_ly_more_type);
        // Both animations start hidden, and only the starters posted by toggleFavorite make them
        // visible.
        this.favoriteAnim.setVisibility(View.INVISIBLE);
        this.noFavoriteAnim.setVisibility(View.INVISIBLE);
        if (fileInfo.isFavorite()) {
            favoriteIcon.setImageResource(R.drawable.ic_home_star_yellow);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_home_star_gray);
        }
        this.typeIcon = findViewById(R.id.dia_more_type_icon);
        this.nameView = findViewById(R.id.dia_more_type_name);
        this.timeView = findViewById(R.id.dia_more_type_time);
        this.sizeView = findViewById(R.id.dia_more_type_size);
        this.rootLayout = findViewById(R.id.rl_more_root);
        this.lockIcon = findViewById(R.id.iv_file_lock);
        this.descLayout = findViewById(R.id.dia_more_type_des);
        this.recyclerView = findViewById(R.id.recycle_more_dia);
        // Four columns by default; updateLayout may change the span once the dialog is shown.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FileActionAdapter();
        recyclerView.setAdapter(adapter);
        // Three keys are always added, then one more for each of showPrint, showRecent, an
        // undamaged PDF (MIME code 5) and showExtra, in that order, which is also the tile order.
        // For example, with showPrint and showRecent true, an undamaged PDF and showExtra false,
        // the grid has 6 tiles.
        items = new ArrayList<>();
        items.add(StringDecoder.decode("", ""));
        items.add(StringDecoder.decode("", ""));
        items.add(StringDecoder.decode("", ""));
        if (showPrint) {
            items.add(StringDecoder.decode("", ""));
        }
        if (showRecent) {
            items.add(StringDecoder.decode("", ""));
        }
        if (fileInfo.getMimeType() == 5 && !fileInfo.isDamage()) {
            items.add(StringDecoder.decode("", ""));
        }
        if (showExtra) {
            items.add(StringDecoder.decode("", ""));
            AppUtils.logIndexedEvent(context, StringDecoder.decode("", ""), position);
        }
        // Clearing the adapter's list before addAll means rebuilding never duplicates tiles, and
        // notifyDataSetChanged redraws the whole grid.
        ArrayList adapterItems = adapter.items;
        adapterItems.clear();
        if (items != null && !items.isEmpty()) {
            adapterItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
        favoriteIcon.setVisibility(favoriteVisible ? View.VISIBLE : View.GONE);
        if (showRecent) {
            AppUtils.logOrdinalEvent(context, StringDecoder.decode("", ""), fileInfo.getMimeType());
        }
        // A damaged file gets the damage icon whatever its type. Codes 1 to 5 pick a type icon,
        // and any other code leaves the layout's default image. Only an undamaged PDF also posts a
        // PdfLoadTask for this dialog to the event bus.
        if (fileInfo.isDamage()) {
            typeIcon.setImageResource(R.drawable.ic_damage);
        } else if (fileInfo.getMimeType() == 5) {
            typeIcon.setImageResource(R.drawable.ic_file_type_pdf);
            EventBus.getInstance().post(new PdfLoadTask(this));
        } else if (fileInfo.getMimeType() == 1) {
            typeIcon.setImageResource(R.drawable.ic_file_type_word);
        } else if (fileInfo.getMimeType() == 3) {
            typeIcon.setImageResource(R.drawable.ic_file_type_excel);
        } else if (fileInfo.getMimeType() == 2) {
            typeIcon.setImageResource(R.drawable.ic_file_type_ppt);
        } else if (fileInfo.getMimeType() == 4) {
            typeIcon.setImageResource(R.drawable.ic_file_type_txt);
        }

        // The lock icon is only ever made visible here and never hidden, so unencrypted files keep
        // the layout's default.
        if (fileInfo.isEncrypted()) {
            this.lockIcon.setVisibility(View.VISIBLE);
        }
        nameView.setText(fileInfo.getFileName());
        // The modified time is formatted as year/month/day with slashes; if formatting throws, the
        // date text stays empty.
        long date = fileInfo.getModifyDate();
        String strDate = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            strDate = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeView.setText(strDate);
        // Uppercasing turns a unit such as kB into KB; an empty result is left as it is.
        String fileSize = Formatter.formatFileSize(getContext(), fileInfo.getFileSize());
        if(!TextUtils.isEmpty(fileSize)){
            fileSize = fileSize.toUpperCase();
        }
        sizeView.setText(fileSize);
        // All three star views route to toggleFavorite, so the tap works whichever of them is
        // showing.
        favoriteIcon.setOnClickListener(new ActionTracker() {
            @Override
            public void onAction() {
                toggleFavorite(MoreDialog.this);
            }
        });
        favoriteAnim.setOnClickListener(new ActionTracker() {
            @Override
            public void onAction() {
                toggleFavorite(MoreDialog.this);
            }
        });
        noFavoriteAnim.setOnClickListener(new ActionTracker() {
            @Override
            public void onAction() {
                toggleFavorite(MoreDialog.this);
            }
        });
        // The header opens the file info and closes the dialog as an action; with no listener the
        // tap does nothing.
        descLayout.setOnClickListener(
                new ActionTracker() {
                    @Override
                    public void onAction() {
                        if (listener != null) {
                            listener.onShowInfo(fileInfo);
                            favoriteChanged = true;
                            cancel();
                        }
                    }
                });
        // When the favorite animation ends, the static star comes back in yellow to match the new
        // state.
        favoriteAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                favoriteIcon.setVisibility(View.VISIBLE);
                favoriteIcon.setImageResource(R.drawable.ic_home_star_yellow);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // When the un-favorite animation ends, the static star comes back in gray.
        noFavoriteAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                favoriteIcon.setVisibility(View.VISIBLE);
                favoriteIcon.setImageResource(R.drawable.ic_home_star_gray);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Tells the listener on dismiss whether an action closed the dialog.
        setOnDismissCallback(() -> {
                // Clearing the flag after reporting true means a reused instance starts from false
                // on its next dismissal.
                if (favoriteChanged) {
                    favoriteChanged = false;
                    listener.onDialogClosed(true);
                } else {
                    listener.onDialogClosed(false);
                }
                return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Applies the navigation bar style first, even with no context, then sets padding, grid span
     * and sheet width for the orientation. An exception is printed and can leave the layout only
     * partly applied.
     */
    public final void updateLayout(Boolean isPortrait) {
        setNavigationBarStyle(isPortrait);
        if (context == null) {
            return;
        }
        try {
            // Portrait uses the smaller of k_2.Y(context) and the display height; landscape
            // overwrites this value below.
            int width = k_2.Y(context);
            int max = context.getResources().getDisplayMetrics().heightPixels;
            width = Math.min(width, max);
            if (isPortrait) {
                if (rootLayout != null) {
                    rootLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.cm_dp_2), 0, context.getResources().getDimensionPixelSize(R.dimen.cm_dp_2));
                }
                setSheetWidth(width);
                setSpanCount(4);
            } else {
                if (rootLayout != null) {
                    rootLayout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.cm_dp_2), 0, context.getResources().getDimensionPixelSize(R.dimen.cm_dp_6));
                }
                // Landscape puts every key on one row with at least 4 columns, so 3 keys still
                // give 4 columns and 6 keys give 6.
                max = items == null ? 0 : items.size();
                max = max >= 4 ? max : 4;
                setSpanCount(max);
                // Each column gets a fifth of 70% of k_2.Y(context), capped at that 70%. With a
                // value of 2000, maxSw is 1400 and a column is 280: 4 columns give 1120, 5 give
                // exactly 1400, and 6 would give 1680, which is capped to 1400.
                int maxSw = (int) (k_2.Y(context) * 0.7);
                width = maxSw / 5 * max;
                if (width > k_2.Y(context) * 0.7) {
                    width = (int) (k_2.Y(context) * 0.7);
                }
                setSheetWidth(width);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void setSpanCount(int spanCount) {
        // Does nothing unless the grid uses a GridLayoutManager, as initAfterContent sets.
        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public final void show() {
        // The sheet is sized after super.show(), using the orientation at the moment of showing.
        super.show();
        if(context != null){
            updateLayout(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Shows one tile per action key. The same keys are matched here, in the click handler below
     * and in initAfterContent, so adding an action needs all three places.
     */
    public final class FileActionAdapter extends RecyclerView.Adapter {

        public final ArrayList items = new ArrayList<>();

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
            // A position outside the list binds an empty tile with no icon or title.
            ActionViewHolder holder = (ActionViewHolder) h;
            String data = null;
            if (items != null && p < items.size()) {
                data = (String) items.get(p);
            }
            if (data == null) {
                holder.icon.setImageDrawable(null);
                holder.title.setText("");
                return;
            }
            // Each known key gets its own icon and title string.
            if (data.equals(StringDecoder.decode("", ""))) {
                holder.icon.setImageResource(R.drawable.ic_more_rename);
                holder.title.setText(R.string.more_rename);
            } else if (data.equals(StringDecoder.decode("", ""))) {
                holder.icon.setImageResource(R.drawable.ic_more_info);
                holder.title.setText(R.string.more_file_info);
            } else if (data.equals(StringDecoder.decode("", ""))) {
                holder.icon.setImageResource(R.drawable.ic_more_delete1);
                holder.title.setText(R.string.more_delete);
            } else if (data.equals(StringDecoder.decode("", ""))) {
                holder.icon.setImageResource(R.drawable.ic_more_share);
                holder.title.setText(R.string.more_share);
            } else if (data.equals(StringDecoder.decode("", ""))) {
                holder.icon.setImageResource(R.drawable.ic_turn_page);
                holder.title.setText(R.string.more_go_to_page);
            } else if (data.equals(StringDecoder.decode("", ""))) {
                holder.icon.setImageResource(R.drawable.ic_more_remove);
                holder.title.setText(R.string.more_remove_recent);
            } else if (data.equals(StringDecoder.decode("", ""))) {
                holder.icon.setImageResource(R.drawable.ic_more_print);
                holder.title.setText(R.string.more_print);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
            // Inflated without attaching, because RecyclerView adds the item view to the parent
            // itself.
            View mView = LayoutInflater.from(context).inflate(R.layout.dia_more_item_r3, p1, false);
            return new ActionViewHolder(mView);
        }

        public final class ActionViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView title;

            public ActionViewHolder(View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.icon);
                this.title = itemView.findViewById(R.id.name);
                // Resolves the key at the holder's current adapter position and calls the matching
                // listener method.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View p) {
                        String data = null;
                        if (items != null && getAdapterPosition() < items.size()) {
                            data = (String) items.get(getAdapterPosition());
                        }
                        if (data == null) {
                            return;
                        }
                        if (data.equals(StringDecoder.decode("", ""))) {
                            if (listener != null) {
                                listener.onRename(fileInfo, pageIndex);
                            }
                        } else if (data.equals(StringDecoder.decode("", ""))) {
                            if (listener != null) {
                                listener.onShowInfo(fileInfo);
                            }
                        } else if (data.equals(StringDecoder.decode("", ""))) {
                            if (listener != null) {
                                listener.onDelete(fileInfo);
                            }
                        } else if (data.equals(StringDecoder.decode("", ""))) {
                            if (listener != null) {
                                listener.onShare(fileInfo);
                            }
                        } else if (data.equals(StringDecoder.decode("", ""))) {
                            // Turning the page needs a FavoriteMoreListener; with any other
                            // listener the tap only closes the dialog.
                            if (listener != null && listener instanceof FavoriteMoreListener) {
                                ((FavoriteMoreListener) listener).onTurnPage();
                            }
                        } else if (data.equals(StringDecoder.decode("", ""))) {
                            if (listener != null) {
                                listener.onRemove(fileInfo, pageIndex);
                            }
                        } else if (data.equals(StringDecoder.decode("", ""))) {
                            if (listener != null) {
                                listener.onPrint(fileInfo);
                            }
                        }
                        // Every tile tap, even with no listener or a key that matches no branch,
                        // marks the dialog as closed by an action and cancels it.
                        favoriteChanged = true;
                        cancel();
                    }
                });
            }
        }
    }
}
