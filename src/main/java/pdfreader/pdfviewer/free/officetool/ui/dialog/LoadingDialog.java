package pdfreader.pdfviewer.free.officetool.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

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
		LottieAnimationView animationView = loadingView;
		if (animationView != null && animationView.isAnimating()) {
			loadingView.cancelAnimation();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loading_pdf);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		loadingView = findViewById(R.id.lv_pdf_load);
	}

	@Override
	public final void show() {
		super.show();
		LottieAnimationView animationView = loadingView;
		if (animationView != null) {
			if (animationView.isAnimating()) {
				loadingView.cancelAnimation();
			}
			loadingView.playAnimation();
		}
	}
}
