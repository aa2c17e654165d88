/*
 * Serializable tip settings: visibility, text, text and icon colors, text size and padding. The
 * constructor makes a tip visible with darker text, the large size, a gray icon and padding 16,
 * while the text starts null.
 */
package com.cyvelix.style;

import java.io.Serializable;

public class TipStyle implements Serializable {
    private static final long SERIAL_VERSION = 1l;
    private boolean visible;
    private String text;
    private int textColor;
    private int textSize;
    private int iconColor;
    private int padding;

    public TipStyle() {
        visible = true;
        textColor = ThemeColors.COLOR_DARKER;
        //默认大的字体
        textSize = ThemeColors.SIZE_LARGE;
        iconColor = ThemeColors.COLOR_GRAY;
        padding = 16;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Setters store values unchanged with no checks, so null text and negative padding are
     * accepted.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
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

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }
}
