/*
 * Holds an id together with name, email, phone, avatar, an online flag and a remark as plain bean
 * properties with no logic. It implements Serializable with a fixed version number, so instances
 * can be written with Java serialization and read back.
 */
package com.cyvelix.model;

import java.io.Serializable;

public class Session implements Serializable {
    /**
     * Marks the class version for Java serialization. Changing it makes instances serialized under
     * the old value fail to read back.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String email;
    private String phone;
    private String avatar;
    private boolean online;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
