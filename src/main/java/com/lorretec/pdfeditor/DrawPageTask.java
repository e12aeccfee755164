package com.lorretec.pdfeditor;

import android.graphics.Bitmap;

/**
 * Renders one patch of a page into the bitmap on this task's own core session.
 */
public final class DrawPageTask extends CoreTask<Void, Boolean>
{
	/**
	 * The owner view.
	 */
	public final PDFPageView pageView;
	/**
	 * The target bitmap.
	 */
	public final Bitmap bitmap;
	/**
	 * The width of the page.
	 */
	public final int pageWidth;
	/**
	 * The height of the page.
	 */
	public final int pageHeight;
	/**
	 * The x offset.
	 */
	public final int patchX;
	/**
	 * The y offset.
	 */
	public final int patchY;
	/**
	 * The width of the region to refresh.
	 */
	public final int patchWidth;
	/**
	 * The height of the region to refresh.
	 */
	public final int patchHeight;

	public DrawPageTask(PDFPageView pageView, PDFCore doc, Bitmap bitmap, int pageWidth, int pageHeight, int patchX, int patchY, int patchWidth, int patchHeight)
	{
		super(doc);

		this.pageView = pageView;
		this.bitmap = bitmap;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.patchX = patchX;
		this.patchY = patchY;
		this.patchWidth = patchWidth;
		this.patchHeight = patchHeight;
	}

	@Override
	public Boolean doInBackground(PDFCore.CoreSession session, Void... params)
	{
		// A null session means session creation failed; with that or a recycled bitmap, return
		// null instead of drawing.
		if (session == null || bitmap == null || bitmap.isRecycled())
			return null;

		// Unlike the refresh and update tasks, this task does not call finishPatch.
		pageView.core.drawPage(bitmap, pageView.page, pageWidth, pageHeight, patchX, patchY, patchWidth, patchHeight, session);
		return true;
	}
}
