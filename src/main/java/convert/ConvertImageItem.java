/*
 * Plain mutable holder of one convert item's fields, with its pages kept behind a getter and
 * setter.
 */
package convert;

/** Convert item that app.share.AppUtils.copyWithTitle copies. */
public final class ConvertImageItem {
    public String label;
    public String source;
    public int index;
    public int state;
    public Object extra;
    public String title;
    private Object pages;

    public Object getPages() {
        return pages;
    }

    public void setPages(Object pages) {
        this.pages = pages;
    }
}
