/*
 * Stores a measured page size in the document repository, then pushes the stored size and rotation
 * to the requesting view.
 */
package com.lorretec.pdfeditor;

import android.graphics.PointF;

import model.PageSize;

public final class PageSizeUpdater implements Runnable
{
	public final PageSizeRequest request;
	public final PointF size;

	public PageSizeUpdater(PageSizeRequest request, PointF size)
	{
		this.request = request;
		this.size = size;
	}

	@Override
	public final void run()
	{
		PageSizeRequest req = request;
		req.adapter.mCore.getRepository().storeSize(req.page, size);
		PageSize pageSize = req.adapter.mCore.getRepository().pageSizes.get(req.page);
		if (pageSize != null)
		{
			// The view may have been bound to another page before this ran, so a size for a page
			// it no longer shows is not applied.
			if (req.view.getPage() == req.page)
			{
				req.view.setPageSize(req.page, new PointF(pageSize.width, pageSize.height), pageSize.rotation, req.page == req.lastPage);
			}
		}
	}
}
