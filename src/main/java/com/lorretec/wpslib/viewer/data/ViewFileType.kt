/*
 * The five document kinds the viewer tells apart.
 */
package com.lorretec.wpslib.viewer.data

enum class ViewFileType {

    PDF, PPT, EXCEL, WORD, TXT
}
