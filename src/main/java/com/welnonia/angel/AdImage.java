package com.welnonia.angel;

import android.text.TextUtils;

/**
 * One image of an ad: its address and size in pixels.
 */
public class AdImage {
    private final int height;
    private final int width;
    private final String imageUrl;

    public AdImage(int height, int width, String imageUrl) {
        this.height = height;
        this.width = width;
        this.imageUrl = imageUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * An image without an address or with no size can't be shown.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl) && width > 0 && height > 0;
    }
}
