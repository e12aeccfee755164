/*
 * Kinds of form widget: none, text field, list box, combo box and signature.
 */
package com.lorretec.pdfeditor;

public enum WidgetType {
	NONE,
	TEXT,
	LISTBOX,
	COMBOBOX,
	SIGNATURE
}
