/*
 * Holds one device image's MediaStore data plus the picker's state for it: selected, load failed,
 * unavailable, an animation tag and an order number. Several methods are extra names for the same
 * fields. setSelected, updateSelected and markChecked all write selected, and the index, order and
 * orderNumber getters and setters all share one order number.
 */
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
    /** Unreadable or empty file: shown, never selectable. */
    public boolean unavailable;
    /** Selection animation under way (the adapters' tags). */
    public String animationState;
    /**
     * Stays -1 until an order is set, and setIndex, setOrder or setOrderNumber can each change it.
     */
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

    public void updateSelected(boolean selected) {
        this.selected = selected;
    }

    public void markChecked(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public long getFileSize() {
        return size;
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    public boolean isInvalid() {
        return unavailable;
    }

    /**
     * Covers both flags, so an image counts as broken when it is unavailable, even if no load has
     * failed yet.
     */
    public boolean isBroken() {
        return unavailable || loadFailed;
    }

    /**
     * Also true for a size of zero or less. For example, size 0 with unavailable false gives true
     * here, while isUnavailable gives false.
     */
    public boolean isDisabled() {
        return size <= 0 || unavailable;
    }

    public boolean getFailed() {
        return loadFailed;
    }

    public void setFailed(boolean failed) {
        loadFailed = failed;
    }

    public String getAnimationTag() {
        return animationState;
    }

    public void setAnimationTag(String tag) {
        animationState = tag;
    }

    public int getIndex() {
        return orderNumber;
    }

    public void setIndex(int index) {
        orderNumber = index;
    }

    public int getOrder() {
        return orderNumber;
    }

    public void setOrder(int order) {
        orderNumber = order;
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
