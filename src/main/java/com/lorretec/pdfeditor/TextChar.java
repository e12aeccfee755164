package com.lorretec.pdfeditor;

import android.graphics.RectF;

/**
 * A character on the PageView together with the box that it occupies.
 */
public class TextChar extends RectF {

	/**
	 * Initialize the object with float coordinates.
	 * 
	 * @param left
	 *            The X coordinate of the left side of the rectangle
	 * @param top
	 *            The Y coordinate of the top of the rectangle
	 * @param right
	 *            The X coordinate of the right side of the rectangle
	 * @param bottom
	 *            The Y coordinate of the bottom of the rectangle
	 * @param c
	 *            The character
	 */
	public TextChar(float left, float top, float right, float bottom, char c) {
		// RectF holds the box; this class adds only the character.
		super(left, top, right, bottom);
		this.c = c;
	}

	/**
	 * Public and mutable, like the inherited RectF bounds.
	 */
	public char c;
}
