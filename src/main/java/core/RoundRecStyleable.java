/*
 * Exposes the RoundRecImageView styleable attribute array under a core-package name.
 */
package core;

import pdfreader.pdfviewer.free.officetool.R;

/** RoundRecImageView's styleable attributes (res/values/attrs_round_rec.xml). */
public final class RoundRecStyleable {
    public static final int[] attrs = R.styleable.RoundRecImageView;
}
