/*
 * Serializable title settings: title, subtitle and caption texts, an icon URL, clickable and
 * visible flags, sizes, colors, a gravity value, four paddings, a line count and an optional text
 * config. Every accessor stores or returns its field unchanged. Both flags start true, both sizes
 * start at SIZE_NORMAL, the two colors use the same defaults as FontStyle, and everything else
 * starts at zero or null.
 */
package com.cyvelix.style;

import com.cyvelix.style.config.TitleTextConfig;

public class TitleStyle extends BaseModel {


    private static final long SERIAL_VERSION = 1l;

    /**
     * The title, subtitle, caption and icon URL all start null, so display code must supply a
     * fallback when one was never set.
     */
    private String title;
    private String subtitle;
    private boolean clickable = true;
    private boolean visible = true;
    /**
     * Title and subtitle share the SIZE_NORMAL default (18), so they differ in size only after a
     * setter call.
     */
    private int titleSize = ThemeColors.SIZE_NORMAL;
    private int subtitleSize = ThemeColors.SIZE_NORMAL;
    /**
     * Stored as a raw int with default 0; no set of allowed values is enforced.
     */
    private int titleGravity;
    private String iconUrl;
    private String caption;
    private int titleColor = ThemeColors.COLOR_BLACK_TEXT;
    private int subtitleColor = ThemeColors.COLOR_MID_GRAY;
    /**
     * All four paddings start at 0 and are set one by one, since no combined setter exists here.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Defaults to 0, and the setter accepts any int with no range check.
     */
    private int lineCount;
    /**
     * Null until setTextStyle is called, so readers must handle a title with no text config.
     */
    private TitleTextConfig textStyle;

    public TitleTextConfig getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(TitleTextConfig textStyle) {
        this.textStyle = textStyle;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getSubtitleColor() {
        return subtitleColor;
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
