/*
 * Implements ScrollStateListener while declaring no members of its own.
 */
package com.lorretec.pdfeditor.viewer;

import listener.ScrollStateListener;

public final class BrowserEmptyListener implements ScrollStateListener {
}
