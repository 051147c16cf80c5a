/*
 * A plain mutable record whose constructor sets all four public fields; selected can be flipped
 * later without building a new object.
 */
package com.prinotor.photoblendeditor.model;

/**
 * One picture of an album in the gallery.
 */
public class ImageData {
    public long bucketId;
    public String bucketName;
    public String path;
    public boolean selected;

    public ImageData(long bucketId, String bucketName, String path, boolean selected) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.selected = selected;
    }
}
