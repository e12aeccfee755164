package com.lorretec.thumbnail

import pdfreader.pdfviewer.free.officetool.R

/** The thumbnail strips' styleable attributes (res/values/attrs_thumbnail.xml). */
object ThumbnailAttrs {
    @JvmField
    val horizontalThumbnailView: IntArray = R.styleable.HorizontalThumbnailView
}
