/*
 * Click listener whose handler only reads R3Img2PDFChooseActivity.ActivityLauncher into a local.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert;

import android.view.View;

public final class ScrollStateListener implements View.OnClickListener {


	@Override
	public final void onClick(View view) {
		R3Img2PDFChooseActivity.ActivityLauncher launcher = R3Img2PDFChooseActivity.ActivityLauncher;
	}
}
