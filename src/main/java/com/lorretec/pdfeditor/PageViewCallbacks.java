/*
 * Operations a page view offers its container: link and text hit testing, text selection,
 * search-result boxes, link highlighting, annotation refresh and reset, widget visibility, accept
 * mode and resource release.
 */
package com.lorretec.pdfeditor;

import android.graphics.RectF;

public interface PageViewCallbacks
{
	LinkInfo getLinkInfoAt(float x, float y);

	void setScale(float scale);

	void redrawPage();

	void releaseResources();

	void clearLinkHighlights();

	void clearSelection();

	Hit getHitAt(final float x, final float y);

	void startSelectionAt(float x, float y);

	void selectText(float x, float y, float x1, float y1);

	void finishSelection();

	void setSearchBoxes(RectF[] searchResults);

	void clearSearchResults();

	void commitSelection();

	boolean hasSelection();

	void setLinkHighlighting(boolean f);

	boolean hasAnnotationOfType(Annotation.Type type);

	void refreshAnnotations();

	void resetAnnotations();

	void setChangeReporter(Runnable reporter);

	int getPage();

	/**
	 * The accept mode is an int whose values are defined by the code that sets it.
	 */
	int getAcceptModeToPageView();

	void setAcceptModeToPageView(int acceptMode);

	void setWidgetsVisible(boolean visible);

	void setHighlighted(boolean highlighted);
}
