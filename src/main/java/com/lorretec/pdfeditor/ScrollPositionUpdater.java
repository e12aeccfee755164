/*
 * Runs after a layout pass to set the reader's total scroll extents from measured content sizes
 * plus inter-page spacing, then rebuild page offsets and request layout.
 */
package com.lorretec.pdfeditor;

public final class ScrollPositionUpdater implements Runnable
{
	public final ReaderLayoutTask owner;
	public final long scrollX;
	public final long scrollY;

	public ScrollPositionUpdater(ReaderLayoutTask owner, long scrollX, long scrollY)
	{
		this.owner = owner;
		this.scrollX = scrollX;
		this.scrollY = scrollY;
	}

	@Override
	public final void run()
	{
		ReaderLayoutTask params = owner;
		int numItems = params.reader.adapter.getCount();
		// scrollX feeds the height and scrollY the width. Spacing counts only the gaps between
		// pages: 3 pages, spacing 20 and scrollX 1000 give 1040.
		params.reader.totalHeight = numItems == 1 ? scrollX : scrollX + (long) (numItems - 1) * params.reader.pageSpacing;
		params.reader.totalWidth = numItems == 1 ? scrollY : scrollY + (long) (numItems - 1) * params.reader.pageSpacing;

		// Offsets are recomputed from the new totals before requestLayout, so the next layout uses
		// them.
		params.reader.computeVerticalOffsets();
		params.reader.computeHorizontalOffsets();
		params.reader.requestLayout();
	}
}
