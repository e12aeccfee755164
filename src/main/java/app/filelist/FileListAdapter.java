/*
 * Binds document records to rows in two modes: normal, with star and more buttons, and select
 * mode, with a tick and a tint for records in selectedFiles. Row, long-press and more clicks go to
 * listener objects built at each bind. The star click reports to the FileListListener, then posts
 * the star or unstar animation. setFiles replaces the contents and prunes stale selections.
 */
package app.filelist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import com.airbnb.lottie.LottieAnimationView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.FileListListener;
import pdfreader.pdfviewer.free.officetool.R;
import pdfreader.pdfviewer.free.officetool.data.R3DocxFileInfo;

/** Rows of the home / search file list: name, date and size, favorite star, more button, selection. */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    public final Context context;
    public final ArrayList<R3DocxFileInfo> files = new ArrayList<>();
    /**
     * An alias of files, not a copy, so changes made through either name show in both.
     */
    public final ArrayList<R3DocxFileInfo> items = files;
    /**
     * Membership uses the records' equals, both when binding and in setFiles' retainAll.
     */
    public final ArrayList<R3DocxFileInfo> selectedFiles = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int listType;
    public FileListListener listener;
    public boolean selectMode;
    /**
     * Becomes true on the first setFiles and is never reset here.
     */
    public boolean isInitialized;

    public interface ThumbLoadListener {
        void sendFileMessage();
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public final View itemLayout;
        public final ImageView typeIcon;
        public final TextView nameText;
        public final TextView infoText;
        public final ImageView selectIcon;
        public final ImageView starIcon;
        public final ImageView moreIcon;
        public final LottieAnimationView starAnimation;
        public final LottieAnimationView unstarAnimation;

        public FileViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.item_layout);
            typeIcon = v.findViewById(R.id.iv_file_type);
            nameText = v.findViewById(R.id.tv_file_name);
            infoText = v.findViewById(R.id.tv_file_info);
            selectIcon = v.findViewById(R.id.iv_select);
            starIcon = v.findViewById(R.id.iv_star);
            moreIcon = v.findViewById(R.id.iv_more);
            starAnimation = v.findViewById(R.id.lav_star);
            unstarAnimation = v.findViewById(R.id.lav_unstar);
            // Listeners are attached once per holder at creation, so recycled rows do not stack
            // them.
            starAnimation.addAnimatorListener(new StarShownListener(this));
            unstarAnimation.addAnimatorListener(new StarHiddenListener(this));
        }
    }

    public FileListAdapter(Context context, int listType, FileListListener listener) {
        this.context = context;
        this.listType = listType;
        this.listener = listener;
    }

    public void setFiles(java.util.List<R3DocxFileInfo> list) {
        files.clear();
        files.addAll(list);
        // Drops selections of files no longer in the list; for example, selecting A and B and then
        // loading [B, C] leaves only B selected.
        selectedFiles.retainAll(files);
        isInitialized = true;
        notifyDatasetChanged();
    }

    public void resetItemState() {
    }

    public void notifyDatasetChanged() {
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean on) {
        selectMode = on;
        // Leaving select mode forgets the selection; entering it keeps whatever was already
        // selected.
        if (!on) selectedFiles.clear();
        notifyDatasetChanged();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_file, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        R3DocxFileInfo info = files.get(position);
        holder.nameText.setText(info.getFileName());
        // Joins the modification time and the locale's short size text with two spaces.
        holder.infoText.setText(DateFormat.format("yyyy-MM-dd HH:mm", info.getModifyDate()) + "  "
                + Formatter.formatShortFileSize(context, info.getFileSize()));
        holder.starIcon.setImageResource(info.isFavorite() ? android.R.drawable.btn_star_big_on
                : android.R.drawable.btn_star_big_off);
        // Select mode shows the tick and hides star and more, and normal mode does the reverse, so
        // every bind sets all three.
        holder.selectIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.selectIcon.setImageResource(selectedFiles.contains(info) ? R.drawable.ic_home_selected_blue
                : R.drawable.ic_home_unselect);
        // Only a selected row in select mode gets the tinted background; any other row stays
        // white.
        holder.itemLayout.setBackgroundColor(context.getColor(selectMode && selectedFiles.contains(info)
                ? R.color.color_100_f0f4ff : R.color.color_100_FFFFFF));
        holder.starIcon.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        holder.moreIcon.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        // Fresh listeners at each bind carry this record and position; the position is the
        // bind-time one and goes stale if rows move without a rebind.
        holder.itemLayout.setOnClickListener(new ItemClickListener(this, info, holder, position));
        holder.itemLayout.setOnLongClickListener(new ItemLongClickListener(this, info, position));
        holder.moreIcon.setOnClickListener(new ItemActionTask(this, info, position));
        holder.starIcon.setOnClickListener(v -> {
            // Unlike the other listeners, this passes the holder's current position, which is -1
            // once the row has been removed.
            if (listener != null) listener.onFavoriteClick(info, holder.getAdapterPosition());
            // the star's own animation (ShowProgressRunnable) or the unstar one (ShowProgressRunnable2)
            holder.itemView.post(info.isFavorite() ? new ShowProgressRunnable(holder) : new ShowProgressRunnable2(holder));
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
