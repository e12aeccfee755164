package model;

import java.util.ArrayList;

/** An album (MediaStore bucket) of images. */
public class ConvertImageGroup {
    public String groupName;
    public ArrayList<ConvertImageItem> imageList;

    public ConvertImageGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return groupName;
    }

    /** The album's folder as MediaStore names it (its bucket). */
    public String getDirPath() {
        return groupName;
    }

    public ArrayList<ConvertImageItem> getImages() {
        return imageList == null ? new ArrayList<>() : imageList;
    }
}
