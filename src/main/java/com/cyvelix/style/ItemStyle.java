/*
 * Holder for a list item's label, description, left and right icon configs, divider config,
 * enabled and selected flags, and text color and size. Unlike ImageStyle and TipStyle, it does not
 * implement Serializable. Its setters store values unchanged, and its getters return them as
 * stored.
 */
package com.cyvelix.style;

import com.cyvelix.style.config.DividerConfig;
import com.cyvelix.style.config.LeftIconConfig;
import com.cyvelix.style.config.RightIconConfig;

public class ItemStyle{
    private static final long SERIAL_VERSION = 1l;
    /**
     * The label and description start null until their setters run.
     */
    private String label;
    private String description;

    /**
     * The icon and divider configs also start null, so readers must handle an item with no icons
     * or divider.
     */
    private LeftIconConfig leftIcon;
    private RightIconConfig rightIcon;
    private DividerConfig divider;

    private boolean enabled = true;
    /**
     * Both flags start true, so a new item is enabled and selected until told otherwise.
     */
    private boolean selected = true;
    /**
     * The text defaults to COLOR_DARKER (#424345) at SIZE_NORMAL (18).
     */
    private int textColor = ThemeColors.COLOR_DARKER;
    private int textSize = ThemeColors.SIZE_NORMAL;

    public RightIconConfig getRightIcon() {
        return rightIcon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLeftIcon(LeftIconConfig leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setRightIcon(RightIconConfig rightIcon) {
        this.rightIcon = rightIcon;
    }

    public void setDivider(DividerConfig divider) {
        this.divider = divider;
    }

    public LeftIconConfig getLeftIcon() {
        return leftIcon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public DividerConfig getDivider() {
        return divider;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }
}
