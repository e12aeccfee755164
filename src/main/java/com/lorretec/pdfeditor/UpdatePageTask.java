package com.lorretec.pdfeditor;

import android.graphics.Bitmap;

public final class UpdatePageTask extends CoreTask<Void, Boolean>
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

	/**
	 * updateWidth and updateHeight are stored as patchWidth and patchHeight.
	 */
	public UpdatePageTask(PDFPageView pageView, PDFCore doc, Bitmap bitmap, int pageWidth, int pageHeight, int patchX, int patchY, int updateWidth, int updateHeight)
	{
		super(doc);
		this.pageView = pageView;
		this.bitmap = bitmap;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.patchX = patchX;
		this.patchY = patchY;
		this.patchWidth = updateWidth;
		this.patchHeight = updateHeight;
	}

	@Override
	public Boolean doInBackground(PDFCore.CoreSession session, Void... params)
	{
		// Same guard as the draw tasks: a null session means CoreTask failed to create one.
		if (session == null || bitmap == null || bitmap.isRecycled())
			return null;

		// Calls updatePage rather than drawPage, then finishes the patch as the refresh task does.
		pageView.core.updatePage(bitmap, pageView.page, pageWidth, pageHeight, patchX, patchY, patchWidth, patchHeight, session);
		PDFPageView.finishPatch(pageView);

		return true;
	}

}
