/*
 * Serializable image display settings: width, height, rounding and cropping flags, optional
 * maximum width and height, an image URL and an optional frame config. Accessors store and return
 * values unchanged.
 */
package com.cyvelix.style;

import com.cyvelix.style.config.ImageFrameConfig;

import java.io.Serializable;

public class ImageStyle implements Serializable {

    private static final long SERIAL_VERSION = 1l;

    /**
     * The defaults are width 22 and height 20, taken from the size constants in ThemeColors.
     */
    private int width = ThemeColors.SIZE_LARGE;
    private int height = ThemeColors.SIZE_MEDIUM;
    /**
     * Rounding and cropping both start true.
     */
    private boolean rounded = true;
    private boolean cropped = true;
    /**
     * Both maxima start at -1. The setters take any int, so whatever applies these values decides
     * how a negative value is treated.
     */
    private int maxWidth = -1;
    private int maxHeight = -1;
    private String url;
    /**
     * Null until setFrame is called.
     */
    private ImageFrameConfig frame;

    public ImageFrameConfig getFrame() {
        return frame;
    }

    public void setFrame(ImageFrameConfig frame) {
        this.frame = frame;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isRounded() {
        return rounded;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
