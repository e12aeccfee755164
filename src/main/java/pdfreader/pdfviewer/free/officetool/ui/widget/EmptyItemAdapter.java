package pdfreader.pdfviewer.free.officetool.ui.widget;

public final class EmptyItemAdapter extends androidx.recyclerview.widget.p_2 {
    @Override
    public final int g() {
        return -1;
    }

    @Override
    public final int h() {
        return -1;
    }

    protected EmptyItemAdapter() {
        super(null);
    }
}
