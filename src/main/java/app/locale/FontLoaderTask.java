/*
 * Fills a FontHolder with six Lato typefaces loaded from font resources. Because it implements
 * Runnable, it can be handed to a thread or executor.
 */
package app.locale;

import android.content.Context;

import pdfreader.pdfviewer.free.officetool.R;
import resources.FontResources;

public final class FontLoaderTask implements Runnable {
    public final FontHolder holder;
    public final Context context;

    public FontLoaderTask(FontHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void run() {
        // The fields are assigned one at a time and are not volatile, so a reader on another
        // thread may see some typefaces set and others still null.
        holder.semiBoldItalic = FontResources.getFont(context, R.font.lato_semibolditalic);
        holder.extraBold = FontResources.getFont(this.context, R.font.lato_extrabold);
        holder.semiBold = FontResources.getFont(this.context, R.font.lato_semibold);
        holder.regular = FontResources.getFont(this.context, R.font.lato_regular);
        holder.medium = FontResources.getFont(this.context, R.font.lato_medium);
        holder.bold = FontResources.getFont(this.context, R.font.lato_bold);
    }
}
