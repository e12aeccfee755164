package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.fragment.app.FragmentActivity;

import dialog.BaseDialog;
import dialog.DialogWindowHelper;
import app.locale.WindowUtils;
import app.shim.InsetsApi;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.free.officetool.R;

public final class LoadingDialog extends BaseDialog {
    public LottieAnimationView lottieView;

    public LoadingDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null && lottieAnimationView.g()) {
            this.lottieView.c();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_loading_pdf;
    }

    @Override
    public final void initViews() {
        this.lottieView = (LottieAnimationView) findViewById(R.id.lv_pdf_load);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowUtils.setupWindow(getWindow());
        try {
            int i = Build.VERSION.SDK_INT;
            // Immersive full-screen system UI flags
            int i2 = 4870;
            if (i >= 30) {
                i2 = 256;
                WindowInsetsController insetsController = window.getDecorView().getWindowInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                    insetsController.hide(WindowInsets.Type.navigationBars());
                    InsetsApi.setSystemBarsTransientBySwipe(insetsController);
                }
            }
            window.getDecorView().setSystemUiVisibility(i2 | 4 | 0x1000 | 0x400);
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void show() {
        if (Build.VERSION.SDK_INT > 29) {
            super.show();
        } else {
            Window window = getWindow();
            window.setFlags(8, 8);
            super.show();
            DialogWindowHelper.applySystemUi(window);
            window.clearFlags(8);
        }
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            if (lottieAnimationView.g()) {
                this.lottieView.c();
            }
            this.lottieView.i();
        }
    }
}
