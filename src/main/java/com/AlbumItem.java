package com;

/**
 * One album of the gallery: its folder name, the picture shown as cover and the picture count.
 */
public class AlbumItem {
    public String name;
    public String coverPath;
    public String count;

    public AlbumItem(String name, String coverPath, String count) {
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }
}
