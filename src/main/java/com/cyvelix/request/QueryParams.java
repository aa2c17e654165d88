/*
 * Builds the shared request parameters from the stored UserInfo in two shapes: a ready-made query
 * string for URLs and a sorted map. Both methods read the same user fields and add the fixed
 * entries version=3 and comment_version=2, so a new parameter has to be added to both to keep them
 * in step. Neither method throws: any exception is printed and whatever was built up to that point
 * is returned.
 */
package com.cyvelix.request;

import android.content.Context;
import android.text.TextUtils;

import com.cyvelix.user.UserInfo;
import com.cyvelix.user.VerifyPriorityType;
import com.cyvelix.util.UserInfoProvider;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class QueryParams {

	/**
	 * Optional fields are appended only when non-empty. Only the nickname goes through
	 * URLEncoder.encode, and that one-argument form uses the platform default charset.
	 */
	public static String buildQueryString(Context context) {
		StringBuilder paramBuilder = new StringBuilder();
		try {
			UserInfo info = UserInfoProvider.getUserInfo(context);
			if (!TextUtils.isEmpty(info.getAppId())) {
				paramBuilder.append("appid=").append(info.getAppId());
			}
			if (!TextUtils.isEmpty(info.getEmail())){
				paramBuilder.append("&").append("email=").append(info.getEmail());
			}
			if (!TextUtils.isEmpty(info.getDeviceToken())) {
				paramBuilder.append("&device_token=").append(info.getDeviceToken());
			}
			if (!TextUtils.isEmpty(info.getSdkPhone())) {
				paramBuilder.append("&phone=").append(info.getSdkPhone());
			}
			paramBuilder.append("&version=3");
			paramBuilder.append("&").append("comment_version=2");
			if (!TextUtils.isEmpty(info.getNickname())) {
				paramBuilder.append("&name=").append(URLEncoder.encode(info.getNickname()));
			}
			// priority_params is 2 only for the phone priority type; a null or any other type
			// gives 1.
			if (info.getPriorityType() != null && info.getPriorityType() == VerifyPriorityType.VerifyPriorityTypePhone) {
				paramBuilder.append("&").append("priority_params=2");
			}else{
				paramBuilder.append("&").append("priority_params=1");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramBuilder.toString();
	}

	/**
	 * The TreeMap keeps keys in alphabetical order, so when every field is present iteration
	 * yields appid, comment_version, device_token, email, name, phone, priority_params, version.
	 * Unlike the query string, the nickname is stored unencoded.
	 */
	public static Map<String, String> buildQueryMap(Context context) {
		Map<String, String> paramMap = new TreeMap<>();
		try {
			UserInfo info = UserInfoProvider.getUserInfo(context);
			if (!TextUtils.isEmpty(info.getAppId())) {
				paramMap.put("appid",info.getAppId());
			}
			if (!TextUtils.isEmpty(info.getEmail())){
				paramMap.put("email",info.getEmail());
			}
			if (!TextUtils.isEmpty(info.getDeviceToken())) {
				paramMap.put("device_token",info.getDeviceToken());
			}
			if (!TextUtils.isEmpty(info.getNickname())) {
				paramMap.put("name",info.getNickname());
			}
			if (!TextUtils.isEmpty(info.getSdkPhone())) {
				paramMap.put("phone",info.getSdkPhone());
			}
			paramMap.put("version",String.valueOf(3));
			paramMap.put("comment_version",String.valueOf(2));
			if (info.getPriorityType() != null && info.getPriorityType() == VerifyPriorityType.VerifyPriorityTypePhone) {
				paramMap.put("priority_params",String.valueOf(2));
			}else{
				paramMap.put("priority_params",String.valueOf(1));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramMap;
	}
}
