/*
 * Holds a tile's bitmap and title, set once by the constructor and read by
 * CustomGridViewAdapter.getView to fill the tile.
 */
package com.normedor.idtvhd;

import android.graphics.Bitmap;

/**
 * One channel tile of the grid: its image and the name shown below it.
 */
public class Item {
    private final Bitmap image;
    private final String title;

    public Item(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
