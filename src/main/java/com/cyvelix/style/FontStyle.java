/*
 * Serializable font settings: prefix and suffix strings; body, small and title sizes; several
 * colors; a maximum line count; a font family name; line spacing; and a shadow color. Sizes and
 * most colors start from ThemeColors, while maxLines, lineSpacing and shadowColor start at 0 and
 * the strings at null. Accessors store and return values unchanged.
 */
package com.cyvelix.style;

public class FontStyle extends BaseModel {

    private static final long SERIAL_VERSION = 1l;
    /**
     * Prefix and suffix start null, so callers that join them with text must allow for that.
     */
    private String prefix;
    private String suffix;

    /**
     * The body defaults to SIZE_SMALL (16) and small text to SIZE_TINY (14). That makes the title,
     * at SIZE_NORMAL (18), the largest default size here.
     */
    private int textSize = ThemeColors.SIZE_SMALL;
    private int textColor = ThemeColors.COLOR_HINT;
    /**
     * Highlight defaults to red, separate from the body text color.
     */
    private int highlightColor = ThemeColors.COLOR_RED;
    private int smallSize = ThemeColors.SIZE_TINY;

    /**
     * The title and subtitle colors match TitleStyle's defaults: COLOR_BLACK_TEXT for the title
     * and COLOR_MID_GRAY for the subtitle.
     */
    private int titleSize = ThemeColors.SIZE_NORMAL;
    private int titleColor = ThemeColors.COLOR_BLACK_TEXT;
    private int subtitleColor = ThemeColors.COLOR_MID_GRAY;
    /**
     * Defaults to 0, and the setter accepts any int with no range check.
     */
    private int maxLines;
    /**
     * Only the family name is kept, and it starts null; no font is loaded by this class.
     */
    private String fontFamily;
    private int lineSpacing;
    /**
     * Starts at 0 like lineSpacing, while the other colors get ThemeColors defaults.
     */
    private int shadowColor;


    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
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

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public int getSmallSize() {
        return smallSize;
    }

    public void setSmallSize(int smallSize) {
        this.smallSize = smallSize;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
