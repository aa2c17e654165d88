/*
 * datas holds the user values to send, and the call returns nothing.
 */
package com.cyvelix.request.api;

import java.util.Map;

/**
 * Registers or updates the chat user.
 */
public interface UserApi {

    void updateUser(boolean showLoading, String tag, Map<String, String> datas);
}
