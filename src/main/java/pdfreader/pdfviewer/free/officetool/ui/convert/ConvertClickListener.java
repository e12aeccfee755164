/*
 * Click listener whose handler reads R3Img2PDFConvertActivity.ActivityLauncher into a local and
 * does nothing more.
 */
package pdfreader.pdfviewer.free.officetool.ui.convert;

import android.view.View;

public final class ConvertClickListener implements View.OnClickListener {

	public ConvertClickListener() {
	}

	@Override
	public final void onClick(View view) {
		R3Img2PDFConvertActivity.ActivityLauncher launcher = R3Img2PDFConvertActivity.ActivityLauncher;
	}
}
