package com.lorretec.pdfeditor;

import android.content.Context;
import android.graphics.ColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.function.IntConsumer;

import app.provider.PageSizeRepository;
import listener.PageSizeLoadListener;

/** Gives ReaderView one PDFPageView a page, sized by the page size repository. */
public class PDFPageAdapter extends BaseAdapter {
    public final Context context;
    public final PDFCore core;
    public final PageSizeRepository repository;
    /** Told the page ReaderView moves to. */
    public IntConsumer pageListener;
    /** Applied to every page shown (inverted colours), or null. */
    public ColorFilter colorFilter;

    public PDFPageAdapter(Context context, PDFCore core) {
        this.context = context;
        this.core = core;
        this.repository = new PageSizeRepository(core);
    }

    public PageSizeRepository getRepository() {
        return repository;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PDFPageView view = convertView instanceof PDFPageView ? (PDFPageView) convertView : new PDFPageView(context, core);
        view.pageImage.setColorFilter(colorFilter);
        view.setPage(position, repository.get(position));
        return view;
    }

    public void onMoveToChild(int page) {
        if (pageListener != null) {
            pageListener.accept(page);
        }
    }

    /** Reads the sizes of all pages at once when there are no more than limit. */
    public void loadAllPageSizeIfNeed(int limit, PageSizeLoadListener listener) {
        if (getCount() <= limit) {
            for (int i = 0; i < getCount(); i++) {
                repository.get(i);
            }
        }
    }
}
