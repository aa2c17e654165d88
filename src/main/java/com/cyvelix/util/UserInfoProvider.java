/*
 * Persists chat-session and user data in one private SharedPreferences file, with a static getter
 * or setter per key. saveUserInfo/getUserInfo and saveUserModel/getUserModel round-trip a whole
 * object field by field, while smaller pairs store flags, the queue message and tag, the input
 * height and login results. Every write goes through an Editor and apply(), so later reads see the
 * value at once while the disk write happens in the background. Readers supply a default for each
 * missing key; the nickname in getUserInfo is the only one that defaults to null.
 */
package com.cyvelix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvelix.user.UserInfo;
import com.cyvelix.user.VerifyPriorityType;
import com.cyvelix.model.Contact;

public class UserInfoProvider {

    /**
     * All keys below share this one file, which is why clearAll removes every value at once.
     */
    private static final String PREFS_NAME = "kf5_chat";
    private static final String KEY_USER_INFO_EMAIL = "user_info_email";
    private static final String KEY_USER_INFO_APP_ID = "user_info_app_id";
    private static final String KEY_USER_INFO_HELP_ADDRESS = "user_info_help_address";
    private static final String KEY_USER_INFO_NICKNAME = "user_info_nickname";
    private static final String KEY_SDK_TITLE = "sdk_title";
    
	private static final String KEY_INPUT_HEIGHT = "input_height";
	private static final String KEY_LOGIN_SUCCESS = "login_success";
	private static final String KEY_FAILURE_INFO = "failure_info";

    private static final String KEY_SDK_PHONE = "sdk_phone";
    private static final String KEY_ROBOT_ENABLE = "robot_enable";
    private static final String KEY_QUEUE_MESSAGE = "queue_message";
    private static final String KEY_QUEUE_TAG = "queue_tag";

    /**
     * MODE_PRIVATE limits the file to this app; no Context is cached, so every call needs one.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setRobotEnabled(Context context, boolean enabled){
        getPreferences(context).edit()
                .putBoolean(KEY_ROBOT_ENABLE, enabled).apply();
    }

    /**
     * Both values go through one editor, so they are stored together by a single apply.
     */
    public static void saveQueue(Context context, String message, String queueTag) {
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putString(KEY_QUEUE_MESSAGE, message);
        edit.putString(KEY_QUEUE_TAG, queueTag);
        edit.apply();
    }

    /**
     * Empty string when saveQueue has never run or clearAll has wiped the file; getQueueTag
     * behaves the same way.
     */
    public static String getQueueMessage(Context context) {
        return getPreferences(context).getString(KEY_QUEUE_MESSAGE, "");
    }

    public static String getQueueTag(Context context) {
        return getPreferences(context).getString(KEY_QUEUE_TAG, "");
    }

    /**
     * Defaults to false, so the robot stays off until setRobotEnabled(true) has been stored.
     */
    public static boolean isRobotEnabled(Context context){
        return getPreferences(context).getBoolean(KEY_ROBOT_ENABLE, false);
    }

    private static final String KEY_USER_PARAMS = "user_params";

    public static void setUserParams(Context context, String params) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_USER_PARAMS, params);
        editor.apply();
    }

    public static String getUserParams(Context context) {
        return getPreferences(context).getString(KEY_USER_PARAMS, "");
    }

    /**
     * Writes each UserInfo field under its own key; a null String removes that key, so a later
     * getUserInfo falls back to its default. The priority type is stored as its String.valueOf
     * text, which getUserInfo compares with PRIORITY_TYPE_PHONE.
     */
    public static void saveUserInfo(UserInfo userInfo,Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_USER_INFO_APP_ID,userInfo.getAppId());
        editor.putString(KEY_USER_INFO_EMAIL,userInfo.getEmail());
        editor.putString(KEY_USER_INFO_HELP_ADDRESS,userInfo.getHelpAddress());
        editor.putString(KEY_USER_INFO_NICKNAME,userInfo.getNickname());
        editor.putString(KEY_SDK_TITLE,userInfo.getSdkTitle());
        // KEY_DEVICE_TOKEN and KEY_PRIORITY_PARAMS are compile-time constants declared further
        // down, so their later position does not matter.
        editor.putString(KEY_DEVICE_TOKEN,userInfo.getDeviceToken());
        editor.putString(KEY_PRIORITY_PARAMS, String.valueOf(userInfo.getPriorityType()));
        editor.putString(KEY_SDK_PHONE, userInfo.getSdkPhone());
        editor.apply();
    }

    /**
     * Overwrites only the phone key, leaving the other UserInfo keys as they are.
     */
    public static void setSdkPhone(String phone, Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(KEY_SDK_PHONE, phone);
        editor.apply();
    }

    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_PRIORITY_PARAMS = "priority_params";

    /**
     * Must equal the string form that saveUserInfo writes for
     * VerifyPriorityType.VerifyPriorityTypePhone, or a saved phone priority reads back as email.
     */
    private static final String PRIORITY_TYPE_PHONE = "VerifyPriorityTypePhone";

    /**
     * Always returns a new UserInfo; missing keys give "", except the nickname, which gives null,
     * and the title, which falls back to a fixed text.
     */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences preferences = getPreferences(context);
        UserInfo userInfo = new UserInfo();
        userInfo.setAppId(preferences.getString(KEY_USER_INFO_APP_ID,""));
        userInfo.setEmail(preferences.getString(KEY_USER_INFO_EMAIL, ""));
        userInfo.setHelpAddress(preferences.getString(KEY_USER_INFO_HELP_ADDRESS,""));
        userInfo.setNickname(preferences.getString(KEY_USER_INFO_NICKNAME,null));
        userInfo.setSdkTitle(preferences.getString(KEY_SDK_TITLE,"来自 android sdk 的工单反馈"));
        userInfo.setDeviceToken(preferences.getString(KEY_DEVICE_TOKEN, ""));
        userInfo.setSdkPhone(preferences.getString(KEY_SDK_PHONE, ""));
        // Any stored value other than the phone constant, including no value at all, selects the
        // email priority.
        if(TextUtils.equals(PRIORITY_TYPE_PHONE, preferences.getString(KEY_PRIORITY_PARAMS, ""))) {
            userInfo.setPriorityType(VerifyPriorityType.VerifyPriorityTypePhone);
        }
        else{
            userInfo.setPriorityType(VerifyPriorityType.VerifyPriorityTypeEmail);
        }
        return userInfo;
    }

    /**
     * Stored as an int; getInputHeight returns -1 until this has run.
     */
    public static void setInputHeight(Context context,int inputHeight) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(KEY_INPUT_HEIGHT,inputHeight);
        editor.apply();
    }

	private static final String KEY_ID = "id";
	private static final String KEY_COMPANY_ID = "company_id";
	private static final String KEY_CREATED = "created";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_DISPLAY_NAME = "display_name";
	private static final String KEY_NOTES = "notes";
	private static final String KEY_PHONE = "phone";
	private static final String KEY_VID = "vid";
	private static final String KEY_KF5_USER_ID = "kf5_user_id";
	private static final String KEY_APP_ID = "appid";
	private static final String KEY_FROM = "from";
	private static final String KEY_METADATA = "metadata";
	private static final String KEY_KCHAT_ID ="kchatid";
	
	/**
	 * id is written with putInt and created with putLong; getUserModel must read them with getInt
	 * and getLong, since reading a key as another type throws ClassCastException.
	 */
	public static void saveUserModel(Context context, Contact user) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(KEY_ID, user.getId());
		editor.putString(KEY_COMPANY_ID, user.getCompanyId());
		editor.putString(KEY_DISPLAY_NAME, user.getDisplayName());
		editor.putLong(KEY_CREATED, user.getCreatedAt());
		editor.putString(KEY_EMAIL, user.getEmail());
		editor.putString(KEY_NOTES, user.getNotes());
		editor.putString(KEY_PHONE, user.getPhone());
		editor.putString(KEY_VID, user.getVid());
		editor.putString(KEY_KF5_USER_ID, user.getKf5UserId());
		editor.putString(KEY_APP_ID, user.getAppId());
		editor.putString(KEY_FROM, user.getSource());
		editor.putString(KEY_METADATA, user.getMetadata());
		editor.putString(KEY_KCHAT_ID, user.getChatId());
        editor.apply();
	}

	/**
	 * Builds a new Contact even when nothing was saved, with 0 for id and created and "" for the
	 * rest, so an empty store is never signalled by null.
	 */
	public static Contact getUserModel(Context context) {
		Contact user = new Contact();
		SharedPreferences preferences = getPreferences(context);
		user.setAppId(preferences.getString(KEY_APP_ID, ""));
		user.setCompanyId(preferences.getString(KEY_COMPANY_ID, ""));
		user.setCreatedAt(preferences.getLong(KEY_CREATED, 0));
		user.setDisplayName(preferences.getString(KEY_DISPLAY_NAME, ""));
		user.setEmail(preferences.getString(KEY_EMAIL, ""));
		user.setSource(preferences.getString(KEY_FROM, ""));
		user.setId(preferences.getInt(KEY_ID, 0));
		user.setChatId(preferences.getString(KEY_KCHAT_ID, ""));
		user.setKf5UserId(preferences.getString(KEY_KF5_USER_ID, ""));
		user.setMetadata(preferences.getString(KEY_METADATA, ""));
		user.setNotes(preferences.getString(KEY_NOTES, ""));
		user.setPhone(preferences.getString(KEY_PHONE, ""));
		user.setVid(preferences.getString(KEY_VID, ""));
		return user;
	}

	
	/**
	 * -1 marks that no height has been saved.
	 */
	public static int getInputHeight(Context context) {
		return getPreferences(context).getInt(KEY_INPUT_HEIGHT,-1);
	}
	
	public static void setSdkTitle(String title,Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(KEY_SDK_TITLE, title);
        editor.apply();
	}
	
	/**
	 * Falls back to the same fixed title text that getUserInfo uses when no title is stored.
	 */
	public static String getSdkTitle(Context context) {
		return getPreferences(context).getString(KEY_SDK_TITLE, "来自 android sdk 的工单反馈");
	}
	
	/**
	 * Removes every key in the file, not only the login data: the robot flag, queue, login state,
	 * user info and user model all go.
	 */
	public static void clearAll(Context context) {
	    SharedPreferences preferences = getPreferences(context);
        preferences.edit().clear().apply();
	}
	
	public static void setLoginSuccess(boolean success,Context context){
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(KEY_LOGIN_SUCCESS, success);
        editor.apply();
	}
	
	/**
	 * false until setLoginSuccess(true) is stored, and false again after clearAll.
	 */
	public static boolean isLoginSuccess(Context context) {
		return getPreferences(context).getBoolean(KEY_LOGIN_SUCCESS, false);
	}
	
	public static void setFailureInfo(String failster,Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(KEY_FAILURE_INFO, failster);
        editor.apply();
	}
	/**
	 * Reads the same key that saveUserInfo writes for the app id, without building a UserInfo.
	 */
	public static String getUserInfoAppId(Context context) {
		return getPreferences(context).getString(KEY_USER_INFO_APP_ID, "");
	}
	/**
	 * Returns a fixed default text when no failure has been stored.
	 */
	public static String getFailureInfo(Context context) {
		return getPreferences(context).getString(KEY_FAILURE_INFO, "登录失败");
	}

}
