/*
 * Mutable holder of bubble appearance settings: corner radius, border, text and shadow colors,
 * start and end padding, and an optional background config. The constructor fills defaults from
 * ThemeColors, while the background config starts null until it is set. Setters store values
 * unchanged.
 */
package com.cyvelix.style;

import com.cyvelix.style.config.BubbleBackgroundConfig;

public class BubbleStyle {
    private int cornerRadius;
    private int borderColor;
    private int bubbleTextColor;
    private int shadowColor;
    /**
     * Null unless setBubbleBackground is called, so any reader must handle a bubble with no
     * background config.
     */
    private BubbleBackgroundConfig bubbleBackground;
    private int paddingStart;
    private int paddingEnd;

    public BubbleStyle() {
        // The defaults are radius 18 and padding 16 on both sides. No unit is fixed here, so
        // whatever applies these values decides how they are scaled.
        cornerRadius = 18;
        // The border uses the dark gray (#424345), while the text and shadow share COLOR_GRAY
        // (#a0a0a0).
        borderColor = ThemeColors.COLOR_DARK_GRAY;
        bubbleTextColor = ThemeColors.COLOR_GRAY;
        paddingStart = 16;
        paddingEnd = 16;
        shadowColor = ThemeColors.COLOR_GRAY;
    }

    public BubbleBackgroundConfig getBubbleBackground() {
        return bubbleBackground;
    }

    public void setBubbleBackground(BubbleBackgroundConfig bubbleBackground) {
        this.bubbleBackground = bubbleBackground;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getBubbleTextColor() {
        return bubbleTextColor;
    }

    public void setBubbleTextColor(int bubbleTextColor) {
        this.bubbleTextColor = bubbleTextColor;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
