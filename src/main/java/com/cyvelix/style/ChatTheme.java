/*
 * Serializable bundle of chat screen settings: nested bubble, layout, icon and user configs,
 * several display texts, a gravity value, visibility and enabled flags, and an offline action.
 * Every getter and setter passes its value through with no validation, so any value, including
 * null, is stored as given. The header, footer, hint and enabled flags start true; every other
 * field starts null or zero.
 */
package com.cyvelix.style;

import com.cyvelix.style.action.LayoutAction;
import com.cyvelix.style.config.BubbleConfig;
import com.cyvelix.style.config.IconConfig;
import com.cyvelix.style.config.LayoutConfig;
import com.cyvelix.style.config.UserInfo;

public class ChatTheme extends BaseModel {

    private static final long SERIAL_VERSION = 1l;
    /**
     * These flags get true from their field initialisers. Changing a default here changes every
     * theme built without an explicit setter call.
     */
    private boolean showHeader = true;
    private boolean showFooter = true;
    /**
     * The bubble, layout and icon configs all start null, so code that reads an unconfigured theme
     * must handle missing nested styles.
     */
    private BubbleConfig bubbleStyle;
    private LayoutConfig layoutStyle;
    private IconConfig iconStyle;
    /**
     * Also null until setUserInfo is called.
     */
    private UserInfo userInfo;
    /**
     * Free-form string; this class neither reads nor checks it.
     */
    private String tag;
    private String hintText;
    private String footerText;
    private String buttonText;
    private String placeholder;
    private String subtitle;
    /**
     * Stored as a raw int with default 0. No set of allowed values is enforced here.
     */
    private int gravity;
    private String labelText;

    private String tipText;

    /**
     * Defaults to true, as do showHint, showHeader and showFooter, so a new theme has all four
     * flags on.
     */
    private boolean enabled = true;
    private boolean showHint = true;
    /**
     * The header, offline and other texts start null. Display code must supply its own fallback
     * when a text was never set.
     */
    private String headerText;
    private String offlineText;
    /**
     * Paired with offlineText; both start null and are set independently, so one can be present
     * without the other.
     */
    private LayoutAction offlineAction;

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public BubbleConfig getBubbleStyle() {
        return bubbleStyle;
    }

    public void setBubbleStyle(BubbleConfig bubbleStyle) {
        this.bubbleStyle = bubbleStyle;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public LayoutConfig getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(LayoutConfig layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public IconConfig getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(IconConfig iconStyle) {
        this.iconStyle = iconStyle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public String getOfflineText() {
        return offlineText;
    }

    public void setOfflineText(String offlineText) {
        this.offlineText = offlineText;
    }

    public LayoutAction getOfflineAction() {
        return offlineAction;
    }

    public void setOfflineAction(LayoutAction offlineAction) {
        this.offlineAction = offlineAction;
    }
}
