/*
 * Serializable settings with the same size, rounding, cropping, maximum-size and URL fields and
 * defaults as ImageStyle, plus an optional waveform config where ImageStyle has a frame. Accessors
 * store and return values unchanged.
 */
package com.cyvelix.style;

import com.cyvelix.style.config.WaveformConfig;

import java.io.Serializable;

public class VoiceStyle implements Serializable {

    private static final long SERIAL_VERSION = 1l;

    /**
     * The defaults are 22 by 20, taken from the ThemeColors size constants.
     */
    private int width = ThemeColors.SIZE_LARGE;
    private int height = ThemeColors.SIZE_MEDIUM;
    private boolean rounded = true;
    private boolean cropped = true;
    /**
     * Both maxima start at -1, and the setters take any int with no check.
     */
    private int maxWidth = -1;
    private int maxHeight = -1;
    private String url;
    /**
     * Null until setWaveform is called, so readers must handle a missing waveform.
     */
    private WaveformConfig waveform;

    public int getWidth() {
        return width;
    }

    public WaveformConfig getWaveform() {
        return waveform;
    }

    public void setWaveform(WaveformConfig waveform) {
        this.waveform = waveform;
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
