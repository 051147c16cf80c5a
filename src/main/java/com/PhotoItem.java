package com;

/**
 * A sticker in the picker: its drawable's name and whether it is picked.
 */
public class PhotoItem {
    public String name;
    public boolean selected;

    public PhotoItem(String name) {
        this.name = name;
    }
}
