package com.lorretec.pdfeditor.viewer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.pdfandwpscommon.dialog.GoToPageDialog;
import com.common.pdfandwpscommon.w.LoadingView;
import com.common.pdfandwpscommon.w.PreviewErrorView;
import com.common.pdfandwpscommon.w.R3FloatView;
import com.lorretec.pdfeditor.PDFCore;
import com.lorretec.pdfeditor.PDFPageAdapter;
import com.lorretec.pdfeditor.PageView;
import com.lorretec.pdfeditor.ReaderView;
import com.lorretec.pdfeditor.scroll.PdfScrollHandle;
import com.lorretec.pdfeditor.viewer.data.ViewType;
import com.lorretec.pdfeditor.viewer.dialog.CenterInDialog;
import com.lorretec.pdfeditor.viewer.dialog.EnterPasswordDialog;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.pdf.tasks.OpenDocumentTask;
import app.pdfreader.util.PreferenceStore;
import app.pdfreader.util.ViewTypeStore;
import page.PageKey;
import w3.HandleListener;
import pdfreader.pdfviewer.free.officetool.R;

/**
 * The PDF reader: opens documentUri with PDFCore off the UI thread, asks for the password of an
 * encrypted file, then shows the pages in ReaderView (continuous or one page at a time), with its
 * scroll handle, go to page, inverted colours, rotation and full screen.
 */
public class BasePDFBrowserActivity extends AppCompatActivity implements ReaderViewHostCallbacks, R3FloatView.FloatClickListener {
    public static final String KEY_PAGE = "pdf_page";
    /** The preference the viewers keep the PDF invert setting under. */
    public static final String KEY_INVERT = "pb_icpdf";

    public PDFCore core;
    public Uri documentUri;
    public String filePath;
    public String password;
    public Bundle savedState;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ReaderView readerView;
    public PdfScrollHandle scrollHandle;
    public RecyclerView thumbnailBar;
    public ThumbnailAdapter thumbnailAdapter;
    public View topBar;
    public TextView pageIndexText;
    public PreviewErrorView previewErrorView;
    public LoadingView loadingView;
    public R3FloatView floatView;
    public EnterPasswordDialog passwordDialog;
    public final PasswordController controller = new PasswordController();
    public CenterInDialog loadingDialog;
    public String currentPassword;
    public int authState;
    public boolean loading = true;
    public GoToPageDialog goToPageDialog;
    public boolean invertColor;
    public boolean fullScreen;
    public ViewType viewType = ViewType.CONTINUOUS;
    public PDFPageAdapter pageAdapter;

    /** Opens path, or gives null when it is no readable PDF. */
    public static PDFCore openDocument(BasePDFBrowserActivity activity, String path) {
        try {
            return new PDFCore(activity, path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState != null ? savedInstanceState : new Bundle();
        setContentView(R.layout.activity_pdf_browser_r3);
        topBar = findViewById(R.id.pdf_top_bar);
        readerView = new ReaderView(this) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                setFullScreen(!fullScreen);
                return true;
            }

            @Override
            public void onLayoutComplete() {
                handler.post(BasePDFBrowserActivity.this::updatePageIndex);
            }
        };
        readerView.setId(R.id.reader_view);
        readerView.setOnPageOrientationChangeListener(this);
        scrollHandle = findViewById(R.id.scroll_handle);
        thumbnailBar = findViewById(R.id.thumbnail_bar);
        pageIndexText = findViewById(R.id.tv_page_index);
        previewErrorView = findViewById(R.id.preview_error);
        loadingView = findViewById(R.id.loading_view);
        floatView = findViewById(R.id.float_view);
        floatView.setFloatClickListener(this);
        previewErrorView.setOnPageCloseClick(() -> {
            finish();
            return kotlin.Unit.INSTANCE;
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.iv_invert_color).setOnClickListener(v -> toggleInvertColor());
        findViewById(R.id.iv_switch_page).setOnClickListener(v -> switchViewType());
        findViewById(R.id.iv_switch_orientation).setOnClickListener(v -> rotate());
        findViewById(R.id.iv_fullscreen).setOnClickListener(v -> setFullScreen(true));
        pageIndexText.setOnClickListener(v -> showGoToPageDialog());
        viewType = ViewTypeStore.Companion.getInstance(this).getViewType();
        invertColor = PreferenceStore.Companion.getInstance(this).getPrefs().getBoolean(KEY_INVERT, false);
        ((ImageView) findViewById(R.id.iv_invert_color)).setImageResource(
                invertColor ? R.drawable.ic_invert_color_off : R.drawable.ic_invert_color_on);

        documentUri = getIntent().getData();
        filePath = documentUri == null ? null : documentUri.getPath();
        if (filePath == null) {
            showLoadError(2);
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(new File(filePath).getName());
        executor.execute(new OpenDocumentTask(this, false));
    }

    public void showLoadError(int code) {
        hideLoading();
        readerView.setVisibility(View.GONE);
        previewErrorView.setVisibility(View.VISIBLE);
        previewErrorView.showErrorMessage(code);
    }

    /** 2: the document could not be opened (DocumentStateTask). */
    public void setViewState(int state) {
        if (state == 2) {
            showLoadError(2);
        }
    }

    public void updateLoadingState(boolean failed, boolean done) {
        loading = !done;
    }

    public void hideLoading() {
        loading = false;
        loadingView.setVisibility(View.GONE);
    }

    public void finishLoading(int state, String message) {
        hideLoading();
    }

    public void updateLoadState(int state, String message) {
        loading = state == 1;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** The floating panel's rotate button turns the screen; its close button hides it. */
    @Override
    public void onRotateClick() {
        rotate();
    }

    @Override
    public void onFeedbackClick() {
    }

    @Override
    public void onCloseClick() {
        floatView.setVisibility(View.GONE);
    }

    /** 1 asked, 2 accepted, 3 refused. */
    public void setAuthState(int state) {
        authState = state;
    }

    public void onPasswordRequired(int state) {
        authState = state;
    }

    /** The right password was given: the pages open. */
    public void loadDocument(Bundle state) {
        password = currentPassword;
        initDocumentView(state);
    }

    public void closePasswordPrompt(boolean dismissed) {
        passwordDialog = null;
    }

    /** Drives the open password dialog for PasswordDialogListener. */
    public class PasswordController {
        public View inputView;

        /** Closes the dialog once the password is accepted. */
        public void updateDialogState(boolean show, boolean wrong) {
            if (!show && passwordDialog != null) {
                passwordDialog.dismissSafely();
            }
        }

        /** The dialog shakes its notice, then shows the wrong-password tip. */
        public void onWrongPassword() {
            EnterPasswordDialog dialog = passwordDialog;
            if (dialog == null || dialog.passwordInput == null) {
                return;
            }
            inputView = dialog.passwordInput;
            dialog.passwordInput.setText("");
            if (dialog.shakeTextView != null) {
                dialog.shakeTextView.setVisibility(View.VISIBLE);
                dialog.shakeTextView.startShake();
            }
        }
    }

    public void initDocumentView(Bundle state) {
        hideLoading();
        previewErrorView.setVisibility(View.GONE);
        readerView.setVisibility(View.VISIBLE);
        applyViewType();
        pageAdapter = new PDFPageAdapter(this, core);
        pageAdapter.colorFilter = invertColor ? INVERT : null;
        pageAdapter.pageListener = page -> handler.post(this::updatePageIndex);
        readerView.setAdapter(pageAdapter);
        // added once it has pages: ReaderView lays out through its adapter
        ((FrameLayout) findViewById(R.id.reader_frame)).addView(readerView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollHandle.setupLayout(readerView);
        scrollHandle.setOnTouchListener(new HandleTouchListener(this));
        readerView.scrollHandle = scrollHandle;
        if (getPageCount() > 1) {
            thumbnailAdapter = new ThumbnailAdapter();
            thumbnailBar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            thumbnailBar.setAdapter(thumbnailAdapter);
            thumbnailBar.setVisibility(View.VISIBLE);
        }
        readerView.setDisplayedViewIndex(state != null ? state.getInt(KEY_PAGE, 0) : 0);
        updatePageIndex();
    }

    public int getPageCount() {
        return core == null ? 0 : core.countPages();
    }

    public int getCurrentPage() {
        return readerView.getDisplayedViewIndex();
    }

    /** index counts from 0 and is kept within the document. */
    public void moveToPage(int index) {
        int page = Math.max(0, Math.min(index, getPageCount() - 1));
        readerView.setDisplayedViewIndex(page);
        handler.post(this::updatePageIndex);
    }

    public void updatePageIndex() {
        pageIndexText.setText(getString(R.string.pdf_page_index, getCurrentPage() + 1, getPageCount()));
        if (thumbnailAdapter != null && thumbnailAdapter.selected != getCurrentPage()) {
            int old = thumbnailAdapter.selected;
            thumbnailAdapter.selected = getCurrentPage();
            thumbnailAdapter.notifyItemChanged(old);
            thumbnailAdapter.notifyItemChanged(thumbnailAdapter.selected);
            thumbnailBar.scrollToPosition(thumbnailAdapter.selected);
        }
    }

    /** The page number dialog; a number within the document moves there (GoToPageDialog checks the range). */
    public void showGoToPageDialog() {
        if (getPageCount() <= 1) {
            return;
        }
        goToPageDialog = new GoToPageDialog();
        goToPageDialog.setPageCount(getPageCount());
        goToPageDialog.setListener(new GoToPageDialog.Listener() {
            @Override
            public void onGoToPage(int page) {
                moveToPage(page - 1);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
                goToPageDialog = null;
            }
        });
        goToPageDialog.showFragment(getSupportFragmentManager());
    }

    public void switchViewType() {
        int page = getCurrentPage();
        viewType = viewType == ViewType.CONTINUOUS ? ViewType.PAGE_BY_PAGE : ViewType.CONTINUOUS;
        ViewTypeStore.Companion.getInstance(this).setViewType(viewType);
        applyViewType();
        if (pageAdapter != null) {
            moveToPage(page);
        }
    }

    /** Continuous pages run down the screen; one page at a time they turn sideways. */
    private void applyViewType() {
        boolean paged = viewType == ViewType.PAGE_BY_PAGE;
        ReaderView.continuous = !paged;
        ReaderView.vertical = !paged;
        ReaderView.horizontal = paged;
        readerView.applyFitMode();
        ((ImageView) findViewById(R.id.iv_switch_page)).setImageResource(
                paged ? R.drawable.ic_vertical_page : R.drawable.ic_landscape_page);
    }

    public void toggleInvertColor() {
        invertColor = !invertColor;
        PreferenceStore.Companion.getInstance(this).getPrefs().edit().putBoolean(KEY_INVERT, invertColor).apply();
        ((ImageView) findViewById(R.id.iv_invert_color)).setImageResource(
                invertColor ? R.drawable.ic_invert_color_off : R.drawable.ic_invert_color_on);
        if (pageAdapter != null) {
            pageAdapter.colorFilter = invertColor ? INVERT : null;
            for (Map.Entry<PageKey, View> entry : readerView.pageViews.entrySet()) {
                ((PageView) entry.getValue()).pageImage.setColorFilter(pageAdapter.colorFilter);
            }
        }
        if (thumbnailAdapter != null) {
            thumbnailAdapter.notifyDataSetChanged();
        }
    }

    /** Landscape asks for portrait, portrait for landscape. */
    public void rotate() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Full screen hides the bars; a tap on a page brings them back. */
    public void setFullScreen(boolean on) {
        fullScreen = on;
        topBar.setVisibility(on ? View.GONE : View.VISIBLE);
        if (thumbnailAdapter != null) {
            thumbnailBar.setVisibility(on ? View.GONE : View.VISIBLE);
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (on) {
            controller.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
    }

    /** ReaderView lays the pages out again at the new size when the device turns. */
    @Override
    public void onOrientationChanged() {
    }

    @Override
    public void onOrientationSettled() {
        updatePageIndex();
    }

    /** The scroll handle was let go after moving the pages (ScrollHandleListener). */
    public void onReaderScrollFinished() {
        updatePageIndex();
    }

    public void onReaderScrollStarted() {
    }

    /** Told when the scroll handle shows and hides. */
    public static class HandleTouchListener implements HandleListener {
        public final BasePDFBrowserActivity activity;

        public HandleTouchListener(BasePDFBrowserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHandleShown() {
        }

        @Override
        public void onHandleHidden() {
            activity.updatePageIndex();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (core != null) {
            outState.putInt(KEY_PAGE, getCurrentPage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
        if (passwordDialog != null) passwordDialog.dismissSafely();
        if (goToPageDialog != null) goToPageDialog.dismissSafely();
        if (core != null) {
            PDFCore c = core;
            core = null;
            c.onDestroy();
        }
    }

    public static final ColorMatrixColorFilter INVERT = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0}));

    /** Shows a cached page in the view, or draws it at that size in the background and shows it when done. */
    public void showPage(ImageView image, LruCache<Integer, Bitmap> bitmaps, int position, int width, int height) {
        image.setTag(position);
        Bitmap cached = bitmaps.get(position);
        image.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        PDFCore pageCore = core;
        executor.execute(() -> {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pageCore.drawPage(bitmap, position, width, height, 0, 0, width, height, pageCore.new CoreSession());
            handler.post(() -> {
                bitmaps.put(position, bitmap);
                if (Integer.valueOf(position).equals(image.getTag())) {
                    image.setImageBitmap(bitmap);
                }
            });
        });
    }

    /** The strip of small pages under the reader; a tap goes to that page. */
    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbHolder> {
        public final LruCache<Integer, Bitmap> bitmaps = new LruCache<>(40);
        public int selected;

        public class ThumbHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            ThumbHolder(ImageView image) {
                super(image);
                this.image = image;
            }
        }

        @Override
        public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            int width = getResources().getDimensionPixelSize(R.dimen.cm_dp_42);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, getResources().getDimensionPixelSize(R.dimen.cm_dp_58));
            lp.leftMargin = lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.cm_dp_4);
            image.setLayoutParams(lp);
            int pad = getResources().getDimensionPixelSize(R.dimen.cm_dp_2);
            image.setPadding(pad, pad, pad, pad);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new ThumbHolder(image);
        }

        @Override
        public void onBindViewHolder(ThumbHolder holder, int position) {
            holder.image.setBackgroundColor(position == selected ? 0xFF335FFF : 0x00000000);
            holder.image.setColorFilter(invertColor ? INVERT : null);
            holder.image.setOnClickListener(v -> moveToPage(position));
            PointF size = core.getPageSize(position);
            int width = getResources().getDimensionPixelSize(R.dimen.cm_dp_42);
            showPage(holder.image, bitmaps, position, width, Math.max(1, (int) (width * size.y / size.x)));
        }

        @Override
        public int getItemCount() {
            return getPageCount();
        }
    }
}
