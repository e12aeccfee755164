package com.lorretec.pdfeditor.viewer;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.common.pdfandwpscommon.w.LoadingView;
import com.lorretec.pdfeditor.PDFCore;
import com.lorretec.pdfeditor.PDFPageAdapter;
import com.lorretec.pdfeditor.PageView;
import com.lorretec.pdfeditor.ReaderView;
import com.lorretec.pdfeditor.scroll.PdfScrollHandle;
import com.lorretec.pdfeditor.viewer.data.ViewType;
import com.lorretec.pdfeditor.viewer.dialog.CenterInDialog;
import com.lorretec.pdfeditor.viewer.dialog.EnterPasswordDialog;
import com.lorretec.thumbnail.HorizontalThumbnailView;
import com.lorretec.thumbnail.loader.ThumbnailCenter;
import com.lorretec.wpslib.viewer.BaseBrowserActivity;

import java.io.File;
import java.util.Map;

import app.pdf.tasks.FullscreenUiListener;
import app.pdf.tasks.ThumbnailRenderer;
import app.pdfreader.util.ViewTypeStore;
import page.PageKey;
import w3.HandleListener;
import pdfreader.pdfviewer.free.officetool.R;

/**
 * The PDF reader on the viewers' common BaseBrowserActivity (its toolbar, page index, go to page,
 * view-type and invert buttons, toast, rotate and ad area): opens documentUri with PDFCore off the
 * UI thread, asks for the password of an encrypted file, then shows the pages in ReaderView
 * (continuous or one page at a time), with its scroll handle, thumbnail strip and full screen.
 */
public class BasePDFBrowserActivity extends BaseBrowserActivity implements ReaderViewHostCallbacks {
    public static final String KEY_PAGE = "pdf_page";
    /** The password that the list already checked; DocumentStateTask tries it before asking. */
    public static final String KEY_PASSWORD = "pdf_password";

    public PDFCore core;
    public Uri documentUri;
    public String filePath;
    public String password;
    public Bundle savedState;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReaderView readerView;
    public PdfScrollHandle scrollHandle;
    public HorizontalThumbnailView thumbnailBar;
    public boolean thumbnailsShown;
    public View topBar;
    public LoadingView loadingView;
    public EnterPasswordDialog passwordDialog;
    public final PasswordController controller = new PasswordController();
    /** The save-changes dialog (CenterInDialog) while it shows; dismissed after a save (SaveCountWriter) or a reopen (DocumentStateTask). */
    public CenterInDialog loadingDialog;
    public String currentPassword;
    public int authState;
    public boolean loading = true;
    public boolean invertColor;
    public boolean fullScreen;
    public boolean immersive;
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
    public int getLayoutId() {
        return R.layout.activity_pdf_browser_r3;
    }

    /** The path the base read from the intent's extras. */
    @Override
    public void onCreateFileLoad() {
        super.onCreateFileLoad();
        filePath = getFilePath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState != null ? savedInstanceState : new Bundle();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        topBar = getToolbar();
        thumbnailBar = thumbnailView;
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
        loadingView = findViewById(R.id.loading_view);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenUiListener(this));
        findViewById(R.id.iv_fullscreen).setOnClickListener(v -> setFullScreen(true));
        getPageIndexText().setOnClickListener(v -> onResult(false));
        viewType = getViewTypeValue() == com.lorretec.wpslib.viewer.data.ViewType.PAGE_BY_PAGE ? ViewType.PAGE_BY_PAGE : ViewType.CONTINUOUS;
        invertColor = isInvertColor();

        documentUri = getIntent().getData();
        password = getIntent().getStringExtra(KEY_PASSWORD);
        if (documentUri != null && "content".equals(documentUri.getScheme())) {
            event.EventBus.getInstance().execute(new app.pdf.tasks.PdfUriLoader(this));
            return;
        }
        if (documentUri == null || TextUtils.isEmpty(filePath)) {
            showLoadError(2);
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(new File(filePath).getName());
    }

    /** The open file's name is shown again (after a rename). */
    public void refreshList(boolean updateName) {
        if (updateName) {
            ((TextView) findViewById(R.id.tv_name)).setText(new File(filePath).getName());
        }
    }

    public void showLoadError(int code) {
        hideLoading();
        readerView.setVisibility(View.GONE);
        getPreviewErrorView().setVisibility(View.VISIBLE);
        getPreviewErrorView().showErrorMessage(code);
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
        onOrientationToggle();
    }

    @Override
    public void onCloseClick() {
        getFloatView().setVisibility(View.GONE);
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
        getPreviewErrorView().setVisibility(View.GONE);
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
            thumbnailsShown = true;
            ThumbnailCenter.INSTANCE.setListener(new ThumbnailRenderer(this));
            thumbnailBar.setOnPageStateChangeListener(this);
            thumbnailBar.setPageSizeFactory(new app.pdf.tasks.PageSizeProvider(this));
            thumbnailBar.setVisibility(View.VISIBLE);
            thumbnailBar.resetPages(getPageCount(), true);
        }
        readerView.setDisplayedViewIndex(state != null ? state.getInt(KEY_PAGE, 0) : 0);
        updateSwitchPageButton();
        updatePageIndex();
    }

    @Override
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

    @Override
    public int getPageCountForDialog() {
        return getPageCount();
    }

    /** page counts from 1 (the go-to-page dialog's number). */
    @Override
    public void onSwitchPage(int page) {
        moveToPage(page - 1);
    }

    public void updatePageIndex() {
        getPageIndexText().setText(getString(R.string.pdf_page_index, getCurrentPage() + 1, getPageCount()));
        if (thumbnailsShown && thumbnailBar.getCurrentSelectPosition() != getCurrentPage()) {
            thumbnailBar.setSelectPositionAndRefreshUI(getCurrentPage());
        }
    }

    /** The base's view-type button stored the new type; the pages follow it on the same page. */
    @Override
    public void onViewTypeChanged(com.lorretec.wpslib.viewer.data.ViewType type) {
        int page = getCurrentPage();
        viewType = type == com.lorretec.wpslib.viewer.data.ViewType.PAGE_BY_PAGE ? ViewType.PAGE_BY_PAGE : ViewType.CONTINUOUS;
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
    }

    /** The base's invert button stored the new setting; the shown pages follow it. */
    @Override
    public void applyInvertColor() {
        invertColor = isInvertColor();
        if (pageAdapter != null) {
            pageAdapter.colorFilter = invertColor ? INVERT : null;
            for (Map.Entry<PageKey, View> entry : readerView.pageViews.entrySet()) {
                ((PageView) entry.getValue()).pageImage.setColorFilter(pageAdapter.colorFilter);
            }
        }
    }

    @Override
    public void setToolbarState(boolean hidden) {
    }

    @Override
    public void onLayoutRestore() {
    }

    /** Full screen hides the bars; a tap on a page brings them back. */
    public void setFullScreen(boolean on) {
        fullScreen = on;
        if (on) {
            hideToolbars();
        } else {
            showToolbars();
        }
        setImmersive(on);
    }

    /** The system bars hide while immersive; FullscreenUiListener hides them again when they come back. */
    @Override
    public void setImmersive(boolean on) {
        super.setImmersive(on);
        immersive = on;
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
        if (passwordDialog != null) passwordDialog.dismissSafely();
        if (getGoToPageDialog() != null) getGoToPageDialog().dismissSafely();
        if (thumbnailsShown) {
            ThumbnailCenter.INSTANCE.getReleased().set(true);
            ThumbnailCenter.INSTANCE.setListener(null);
        }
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

    /** A tap on a thumbnail goes to that page. */
    @Override
    public void onPageClick(int page) {
        moveToPage(page);
    }

    @Override
    public void onPageChanged(int page) {
    }

    @Override
    public void onPageTapped() {
    }

    @Override
    public void onLayoutChanged() {
    }

    // members for app/pdf/tasks

    /** The target of UiTaskRunner kind 0, which shows its message on the activity. */
    public static class LoadCallback {
        public final BasePDFBrowserActivity activity;

        public LoadCallback(BasePDFBrowserActivity activity) {
            this.activity = activity;
        }
    }

    public void showMessage(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The bars' full heights, taken while they show; ToolbarHeightAnimator/ToolbarVisibilityAnimator scale them. */
    public int topBarHeight;
    public int thumbnailBarHeight;
    public int bottomBarHeight;
    public View bottomBar;
    public View bottomBarContainer;
    public boolean alwaysShowBottomBar;

    private void bindToolbars() {
        if (bottomBar == null) {
            bottomBarContainer = findViewById(R.id.pdf_bottom_bar_container);
            bottomBar = findViewById(R.id.pdf_bottom_bar);
        }
        if (topBar.getVisibility() == View.VISIBLE && topBar.getHeight() > 0) {
            topBarHeight = topBar.getHeight();
        }
        if (thumbnailBar.getVisibility() == View.VISIBLE && thumbnailBar.getHeight() > 0) {
            thumbnailBarHeight = thumbnailBar.getHeight();
        }
        if (bottomBar.getVisibility() == View.VISIBLE && bottomBar.getHeight() > 0) {
            bottomBarHeight = bottomBar.getHeight();
        }
    }

    /** Full screen: the bars shrink away (ToolbarVisibilityAnimator), then hide (ViewerHideAnimationListener). */
    public void hideToolbars() {
        bindToolbars();
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(250L);
        animator.addUpdateListener(new app.pdf.tasks.ToolbarVisibilityAnimator(this,
                (android.widget.RelativeLayout.LayoutParams) topBar.getLayoutParams(),
                (android.widget.LinearLayout.LayoutParams) thumbnailBar.getLayoutParams(),
                (android.widget.LinearLayout.LayoutParams) bottomBar.getLayoutParams()));
        animator.addListener(new app.pdf.tasks.ViewerHideAnimationListener(this));
        animator.start();
    }

    /** Leaving full screen: the bars show (ToolbarAnimationListener) and grow back (ToolbarHeightAnimator). */
    public void showToolbars() {
        bindToolbars();
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(250L);
        animator.addUpdateListener(new app.pdf.tasks.ToolbarHeightAnimator(this,
                (android.widget.RelativeLayout.LayoutParams) topBar.getLayoutParams(),
                (android.widget.LinearLayout.LayoutParams) thumbnailBar.getLayoutParams(), true,
                (android.widget.LinearLayout.LayoutParams) bottomBar.getLayoutParams()));
        animator.addListener(new app.pdf.tasks.ToolbarAnimationListener(this));
        animator.start();
    }

    /** A document another app hands over as a content uri: PdfUriLoader copies it to a file and describes it here. */
    public com.lorretec.pdfeditor.viewer.model.PdfPreviewEntity previewEntity;

    /** PdfUriLoader has the copy (TaskDispatcher kind 0): the document opens from it. */
    public static void handleCallback(BasePDFBrowserActivity activity) {
        activity.filePath = activity.previewEntity.getPath();
        activity.documentUri = Uri.fromFile(new File(activity.filePath));
        ((TextView) activity.findViewById(R.id.tv_name)).setText(new File(activity.filePath).getName());
        activity.initData();
    }

    /** PdfUriLoader got no file from the uri (RunnableDispatcher kind 1): the load error shows. */
    public static void handleLoadedUri(BasePDFBrowserActivity activity) {
        activity.showLoadError(2);
    }

    /** In portrait the bottom bar stays when the others hide; it is laid out again at its height. */
    public void refreshBottomBar() {
        bottomBar.requestLayout();
    }

    /**
     * The ink brush and eraser panels' previews (BrushSizeSeekListener, OpacitySeekListener) and the brush width
     * taken on release. The editing mode that held these panels was not recovered and the layout has none, so
     * nothing sets them.
     */
    public View brushPreview;
    public View brushPreviewLayout;
    public View eraserPreview;
    public View eraserPreviewLayout;
    public int brushWidth;

    /** The page view of the page shown now, or null before the pages are laid out. */
    public PageView getCurrentPageView() {
        return readerView == null ? null : (PageView) readerView.getDisplayedView();
    }
}
