/*
 * Mutable color and size settings: primary, light, background, text and bubble colors, plus a text
 * size. The defaults come from ThemeColors, some through field initialisers and some through the
 * constructor. textSize stays 0 unless it is set.
 */
package com.cyvelix.style;

public class TextStyle {
    private int textSize;
    private int primaryColor;
    private int lightColor;
    /**
     * Defaults to a black background with white text and a pale blue bubble.
     */
    private int backgroundColor = ThemeColors.COLOR_BLACK;
    private int textColor = ThemeColors.COLOR_WHITE;
    private int bubbleColor = ThemeColors.COLOR_PALE_BLUE;


    public TextStyle() {
        // The light color is the sky blue and the primary is the deeper blue. Both are assigned in
        // the constructor rather than at declaration.
        lightColor = ThemeColors.COLOR_SKY_BLUE;
        primaryColor = ThemeColors.COLOR_DEEP_BLUE;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getLightColor() {
        return lightColor;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
