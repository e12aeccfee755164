/*
 * Serializable record for one document file entry: path, name, size, dates, favorite and recent
 * flags with their values, encryption and damage state, page count and generic spare slots. equals
 * and hashCode use only id and fileSize. getClone builds a new entry through the setters, copying
 * every field except encryptedResult.
 */
package pdfreader.pdfviewer.free.officetool.data;

import app.crypto.StringDecoder;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

import app.filelist.FileListAdapter;

public class R3DocxFileInfo implements Serializable, Cloneable {
    /**
     * -1 means no id has been assigned; two unassigned entries with the same size still compare
     * equal.
     */
    private long id = -1;
    private long mediaSoreId;
    private String filePath;
    private String fileName;
    private long fileSize = 0;
    private int mimeType;
    private long createDate = 0;
    private long modifyDate = 0;
    private boolean isFavorite = false;
    private long favoriteData = 0;
    private boolean isRecent = false;
    private long recentData = 0;
    private String fileUrl;
    private boolean isEncrypted;
    private long decodeModifyDate;
    private boolean isDamage;
    private int pageCount;

    private String otherStrOne;
    private String otherStrTwo;
    private String otherStrThree;
    private String otherStrAll;
    private boolean otherBoolOne = false;
    private boolean otherBoolTwo = false;
    private boolean otherBoolThree = false;
    private boolean otherBoolFour = false;
    private int otherIntOne = 0;
    private int otherIntTwo = 0;
    private int otherIntThree = 0;
    private int otherIntFour = 0;
    private long otherLongOne = 0;
    private long otherLongTwo = 0;
    private long otherLongThree = 0;
    private long otherLongFour = 0;
    /**
     * This field is serialized with the entry, so it must be null or Serializable when the entry
     * is written. getClone does not copy it.
     */
    private FileListAdapter.ThumbLoadListener encryptedResult;

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof R3DocxFileInfo)) {
            return false;
        }
        R3DocxFileInfo info2 = (R3DocxFileInfo) object;
        return id == info2.id && fileSize == info2.fileSize;
    }

    /**
     * Copies each value through the setters into a fresh entry, so later changes to one entry's
     * primitive fields do not affect the other. String fields share the same immutable objects.
     * The thumbnail listener is left null in the copy.
     */
    public R3DocxFileInfo getClone() {
        R3DocxFileInfo info = new R3DocxFileInfo();
        info.setCreateDate(getCreateDate());
        info.setFilePath(getFilePath());
        info.setFileName(getFileName());
        info.setFileSize(getFileSize());
        info.setMimeType(getMimeType());
        info.setFileUrl(getFileUrl());
        info.setId(getId());
        info.setMediaSoreId(getMediaSoreId());
        info.setModifyDate(getModifyDate());
        info.setFavorite(isFavorite());
        info.setFavoriteData(getFavoriteData());
        info.setRecent(isRecent());
        info.setRecentData(getRecentData());
        info.setOtherBoolFour(isOtherBoolFour());
        info.setOtherBoolOne(isOtherBoolOne());
        info.setOtherBoolThree(isOtherBoolThree());
        info.setOtherBoolTwo(isOtherBoolTwo());
        info.setOtherIntFour(getOtherIntFour());
        info.setOtherIntOne(getOtherIntOne());
        info.setOtherIntThree(getOtherIntThree());
        info.setOtherIntTwo(getOtherIntTwo());
        info.setOtherLongFour(getOtherLongFour());
        info.setOtherLongOne(getOtherLongOne());
        info.setOtherLongThree(getOtherLongThree());
        info.setOtherLongTwo(getOtherLongTwo());
        info.setOtherStrAll(getOtherStrAll());
        info.setOtherStrOne(getOtherStrOne());
        info.setOtherStrThree(getOtherStrThree());
        info.setOtherStrTwo(getOtherStrTwo());
        info.setEncrypted(isEncrypted());
        info.setDecodeModifyDate(getDecodeModifyDate());
        info.setDamage(isDamage());
        info.setPageCount(getPageCount());
        return info;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    public long getDecodeModifyDate() {
        return this.decodeModifyDate;
    }

    public FileListAdapter.ThumbLoadListener getEncryptedResult() {
        return this.encryptedResult;
    }

    public long getFavoriteData() {
        return this.favoriteData;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * A null or empty name comes back unchanged. Otherwise the name is cut before the last
     * occurrence of the decoded separator. If the separator first appears at index 6, the first 6
     * characters are returned; if it is absent, the whole name is returned.
     */
    public String getFileNameWithoutExtension() {
        if (TextUtils.isEmpty(this.fileName)) {
            return this.fileName;
        }
        int lastDotIndex = this.fileName.lastIndexOf(StringDecoder.decode("", ""));
        return lastDotIndex == -1 ? this.fileName : this.fileName.substring(0, lastDotIndex);
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public long getId() {
        return this.id;
    }

    public long getMediaSoreId() {
        return this.mediaSoreId;
    }

    public int getMimeType() {
        return this.mimeType;
    }

    public long getModifyDate() {
        return this.modifyDate;
    }

    public int getOtherIntFour() {
        return this.otherIntFour;
    }

    public int getOtherIntOne() {
        return this.otherIntOne;
    }

    public int getOtherIntThree() {
        return this.otherIntThree;
    }

    public int getOtherIntTwo() {
        return this.otherIntTwo;
    }

    public long getOtherLongFour() {
        return this.otherLongFour;
    }

    public long getOtherLongOne() {
        return this.otherLongOne;
    }

    public long getOtherLongThree() {
        return this.otherLongThree;
    }

    public long getOtherLongTwo() {
        return this.otherLongTwo;
    }

    public String getOtherStrAll() {
        return this.otherStrAll;
    }

    public String getOtherStrOne() {
        return this.otherStrOne;
    }

    public String getOtherStrThree() {
        return this.otherStrThree;
    }

    public String getOtherStrTwo() {
        return this.otherStrTwo;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public long getRecentData() {
        return this.recentData;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal entries always share a hash code.
        return Objects.hash(id, fileSize);
    }

    public boolean isDamage() {
        return this.isDamage;
    }

    public boolean isEncrypted() {
        return this.isEncrypted;
    }

    public boolean isFavorite() {
        return this.isFavorite;
    }

    public boolean isOtherBoolFour() {
        return this.otherBoolFour;
    }

    public boolean isOtherBoolOne() {
        return this.otherBoolOne;
    }

    public boolean isOtherBoolThree() {
        return this.otherBoolThree;
    }

    public boolean isOtherBoolTwo() {
        return this.otherBoolTwo;
    }

    public boolean isRecent() {
        return this.isRecent;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDamage(boolean isDamage) {
        this.isDamage = isDamage;
    }

    public void setDecodeModifyDate(long decodeModifyDate) {
        this.decodeModifyDate = decodeModifyDate;
    }

    public void setEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    /**
     * Only this setter gives the listener a value; getClone leaves it out.
     */
    public void setEncryptedResult(FileListAdapter.ThumbLoadListener encryptedResult) {
        this.encryptedResult = encryptedResult;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFavoriteData(long favoriteData) {
        this.favoriteData = favoriteData;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Size is part of equality and hashing too; the same removal rule applies before changing it.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Changing the id changes equality and hash code, so an entry stored in a hash-based
     * collection should be removed before this call and re-added after.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setMediaSoreId(long mediaSoreId) {
        this.mediaSoreId = mediaSoreId;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setOtherBoolFour(boolean otherBoolFour) {
        this.otherBoolFour = otherBoolFour;
    }

    public void setOtherBoolOne(boolean otherBoolOne) {
        this.otherBoolOne = otherBoolOne;
    }

    public void setOtherBoolThree(boolean otherBoolThree) {
        this.otherBoolThree = otherBoolThree;
    }

    public void setOtherBoolTwo(boolean otherBoolTwo) {
        this.otherBoolTwo = otherBoolTwo;
    }

    public void setOtherIntFour(int otherIntFour) {
        this.otherIntFour = otherIntFour;
    }

    public void setOtherIntOne(int otherIntOne) {
        this.otherIntOne = otherIntOne;
    }

    public void setOtherIntThree(int otherIntThree) {
        this.otherIntThree = otherIntThree;
    }

    public void setOtherIntTwo(int otherIntTwo) {
        this.otherIntTwo = otherIntTwo;
    }

    public void setOtherLongFour(long otherLongFour) {
        this.otherLongFour = otherLongFour;
    }

    public void setOtherLongOne(long otherLongOne) {
        this.otherLongOne = otherLongOne;
    }

    public void setOtherLongThree(long otherLongThree) {
        this.otherLongThree = otherLongThree;
    }

    public void setOtherLongTwo(long otherLongTwo) {
        this.otherLongTwo = otherLongTwo;
    }

    /**
     * The spare string slots are copied by getClone but ignored by equals and hashCode.
     */
    public void setOtherStrAll(String otherStrAll) {
        this.otherStrAll = otherStrAll;
    }

    public void setOtherStrOne(String otherStrOne) {
        this.otherStrOne = otherStrOne;
    }

    public void setOtherStrThree(String otherStrThree) {
        this.otherStrThree = otherStrThree;
    }

    public void setOtherStrTwo(String otherStrTwo) {
        this.otherStrTwo = otherStrTwo;
    }

    /**
     * Page count defaults to 0 until set and takes no part in equality.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRecent(boolean isRecent) {
        this.isRecent = isRecent;
    }

    /**
     * Like favoriteData, this value is stored separately from its flag; setting one does not
     * change the other.
     */
    public void setRecentData(long recentData) {
        this.recentData = recentData;
    }
}
