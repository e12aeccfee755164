/*
 * Dialog that plays a Lottie loading animation in a full-screen window with the system bars
 * hidden. onCreate binds the animation view, each show starts the animation afresh, and dismiss
 * stops it. onStart hides the status and navigation bars through WindowInsetsController on API 30
 * and above, and sets system UI flags on every version.
 */
package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import app.locale.WindowFlagHelper;
import app.shim.InsetsApi;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.free.officetool.R;

public final class LoadingDialog extends Dialog {
	public LottieAnimationView loadingView;

	public LoadingDialog(Context activity) {
		super(activity, R.style.pdfAnalyzingLoadingDialog);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		// The null check covers a dialog dismissed before onCreate has bound the view.
		LottieAnimationView animationView = loadingView;
		if (animationView != null && animationView.isAnimating()) {
			loadingView.cancelAnimation();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loading_pdf);
		// Both back press and a touch outside the dialog cancel it.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		loadingView = findViewById(R.id.lv_pdf_load);
	}

	@Override
	public final void onStart() {
		super.onStart();
		Window window = getWindow();
		if (window == null) {
			return;
		}
		WindowFlagHelper.setupWindow(getWindow());
		// Any failure in the system bar setup is swallowed, so the dialog still starts.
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
			// On API 30+ this gives 256|4|0x1000|0x400 = 5380. Below it the result is
			// 4870|4|0x1000|0x400 = 5894, since 4870 (0x1306) already holds the 4 and 0x1000 bits.
			window.getDecorView().setSystemUiVisibility(i2 | 4 | 0x1000 | 0x400);
		} catch (Throwable unused) {
		}
	}

	@Override
	public final void show() {
		// Above API 29 the dialog is shown directly; older versions take the not-focusable path.
		if (Build.VERSION.SDK_INT > 29) {
			super.show();
		} else {
			Window window = getWindow();
			// 8 is FLAG_NOT_FOCUSABLE. It is set before showing and cleared only after
			// WindowFlagHelper has applied its flags, so the window becomes focusable only once
			// set up.
			window.setFlags(8, 8);
			super.show();
			WindowFlagHelper.applyWindowFlags(window);
			window.clearFlags(8);
		}
		// Dialog.show runs onCreate on first display, so the view is bound by the time this check
		// runs.
		LottieAnimationView animationView = loadingView;
		if (animationView != null) {
			// A running animation is cancelled before playAnimation, so each show begins a fresh
			// play.
			if (animationView.isAnimating()) {
				loadingView.cancelAnimation();
			}
			loadingView.playAnimation();
		}
	}
}
