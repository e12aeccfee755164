package model;

/** One image on the device that can go into an images-to-PDF conversion. */
public class ConvertImageItem {
    public long id;
    public String path;
    public String name;
    public long size;
    public long dateModified;
    public String bucket;
    public boolean selected;
    public boolean loadFailed;
    private int orderNumber = -1;

    public ConvertImageItem(long id, String path, String name, long size, long dateModified, String bucket) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.size = size;
        this.dateModified = dateModified;
        this.bucket = bucket;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasLoadError() {
        return loadFailed;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
