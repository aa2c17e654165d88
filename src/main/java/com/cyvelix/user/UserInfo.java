/*
 * A plain bean with a default constructor. Every field starts null and each setter stores its
 * argument unchanged, without checks, so null or empty values pass straight through to whatever
 * saves or reads them.
 */
package com.cyvelix.user;

/**
 * The host app's settings for the SDK user, saved through UserInfoProvider.saveUserInfo.
 */
public class UserInfo {

    private String appId;
    private String email;
    private String helpAddress;
    private String nickname;
    private String sdkTitle;
    private String deviceToken;
    private String sdkPhone;
    /**
     * This is an enum, and like the strings it starts null.
     */
    private VerifyPriorityType priorityType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHelpAddress() {
        return helpAddress;
    }

    public void setHelpAddress(String helpAddress) {
        this.helpAddress = helpAddress;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSdkTitle() {
        return sdkTitle;
    }

    public void setSdkTitle(String sdkTitle) {
        this.sdkTitle = sdkTitle;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getSdkPhone() {
        return sdkPhone;
    }

    public void setSdkPhone(String sdkPhone) {
        this.sdkPhone = sdkPhone;
    }

    public VerifyPriorityType getPriorityType() {
        return priorityType;
    }

    public void setPriorityType(VerifyPriorityType priorityType) {
        this.priorityType = priorityType;
    }
}
