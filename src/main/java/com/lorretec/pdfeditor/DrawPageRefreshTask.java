/*
 * Redraws a whole page into a bitmap on a background session, then marks the view's patch
 * finished.
 */
package com.lorretec.pdfeditor;

import android.graphics.Bitmap;

public final class DrawPageRefreshTask extends CoreTask<Void, Boolean>
{
	public final PDFPageView pageView;
	public final Bitmap bitmap;
	public final int pageWidth;
	public final int pageHeight;
	public final int patchX;
	public final int patchY;
	public final int patchWidth;
	public final int patchHeight;

	public DrawPageRefreshTask(PDFPageView pageView, PDFCore doc, Bitmap bitmap, int pageWidth, int pageHeight, int patchWidth, int patchHeight)
	{
		super(doc);
		this.pageView = pageView;
		this.bitmap = bitmap;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		// The patch always starts at the page's top-left corner, so the refreshed region is the
		// first patchWidth by patchHeight pixels.
		this.patchX = 0;
		this.patchY = 0;
		this.patchWidth = patchWidth;
		this.patchHeight = patchHeight;
	}

	@Override
	public Boolean doInBackground(PDFCore.CoreSession session, Void... params)
	{
		// A missing session or a null or recycled bitmap returns null rather than false, and
		// nothing is drawn or finished.
		if (session == null || bitmap == null || bitmap.isRecycled())
			return null;

		pageView.core.drawPage(bitmap, pageView.page, pageWidth, pageHeight, patchX, patchY, patchWidth, patchHeight, session);
		// Called only after drawPage returns, so the view sees the patch finished once the bitmap
		// holds the new pixels.
		PDFPageView.finishPatch(pageView);

		return true;
	}
}
