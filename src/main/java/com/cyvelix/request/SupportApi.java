/*
 * Wraps Downloader requests for registration, message counts, chat setup, the chat user and ticket
 * fields, turning each PagedCallback result into calls on the caller's TextCallback or
 * ListCallback. Every method accepts a null callback, and its results are then dropped.
 * Registration validates its arguments before any request is made. On a response it records login
 * state, the failure message or the server's phone through UserInfoProvider. An exception thrown
 * while starting a request is printed and is not reported to the callback.
 */
package com.cyvelix.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.cyvelix.database.ChatMessageDao;
import com.cyvelix.listener.ListCallback;
import com.cyvelix.listener.TextCallback;
import com.cyvelix.model.Contact;
import com.cyvelix.model.TicketField;
import com.cyvelix.model.json.ChatJsonParser;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.util.UserInfoProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportApi {

	/**
	 * Checks run in a fixed order and only the first failure is reported, as onError with a JSON
	 * object whose error key holds the message. The order is: email format (only when an email is
	 * given), phone format (only when a phone is given), a non-empty app id, a non-empty help
	 * address, then a help address that must not start with http. verifyUser is called only when
	 * all checks pass. The four string arguments are only validated here and are not passed to it.
	 */
	public static void registerUser(final Context context, final TextCallback callback, String userMail, String stringPhone, String stringAppId, String stringHelpCenterAddress) {
		try {
			if (!TextUtils.isEmpty(userMail) && !NetworkUtils.isEmail(userMail)) {
				if (callback != null) {
					try {
						JSONObject errorObj = new JSONObject();
						errorObj.put("error", "邮箱格式不正确");
						callback.onError(errorObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (!TextUtils.isEmpty(stringPhone) && !NetworkUtils.isMobileNumber(stringPhone)) {
				if (callback != null) {
					try {
						JSONObject errorObj = new JSONObject();
						errorObj.put("error", "手机格式不正确");
						callback.onError(errorObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (TextUtils.isEmpty(stringAppId)) {
				if (callback != null) {
					try {
						JSONObject errorObj = new JSONObject();
						errorObj.put("error", "Appid不能为空");
						callback.onError(errorObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (TextUtils.isEmpty(stringHelpCenterAddress)) {
				if (callback != null) {
					try {
						JSONObject errorObj = new JSONObject();
						errorObj.put("error", "helpAddress不能为空");
						callback.onError(errorObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (!TextUtils.isEmpty(stringHelpCenterAddress) && stringHelpCenterAddress.startsWith("http")) {
				if (callback != null) {
					try {
						JSONObject errorObj = new JSONObject();
						errorObj.put("error", "helpAddress格式错误，正确格式为xxxx.kf5.com，无需http");
						callback.onError(errorObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				Downloader.getInstance(context).verifyUser(context, new PagedCallback() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							// An error value of 0 means the user was verified. A missing or
							// non-numeric error key makes getInt throw, and the catch below then
							// reports onError.
							if (obj.getInt("error") == 0) {
								UserInfoProvider.setLoginSuccess(true, context);
								// The callback hears of success before the phone below is stored,
								// so code inside onSuccess still sees the previous phone.
								if (callback != null) {
									callback.onSuccess(result);
								}

								// Keep the phone number the server has on record for this user
								if (obj.has("user")) {
									Object userObject = obj.get("user");
									if (userObject instanceof JSONObject) {
										JSONObject user = (JSONObject) userObject;
										if (user.has("phone")) {
											// A JSON null or empty phone is stored as an empty
											// string, clearing any earlier value. When the user
											// object has no phone key, the stored phone is left
											// unchanged.
											String phone = user.isNull("phone") ? "" : user.getString("phone");
											if (TextUtils.isEmpty(phone)) {
												UserInfoProvider.setSdkPhone("", context);
											} else {
												UserInfoProvider.setSdkPhone(phone, context);
											}
										}
									}
								}
							} else {
								// If the response is not JSON or lacks "message", the exception is
								// caught below and the raw result is passed to onError.
								UserInfoProvider.setFailureInfo(obj.getString("message"), context);
								if (callback != null) {
									callback.onError(result);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (callback != null) {
								callback.onError(result);
							}
						}
					}

					@Override
					public void onFailure(String result) {
						// The failure text is saved before the callback runs, so it is already
						// recorded when onError fires.
						UserInfoProvider.setFailureInfo(result, context);
						if (callback != null) {
							callback.onError(result);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests a message count for the stored visitor, sending the visitor id together with the
	 * last message id known to ChatMessageDao. When no user model is stored, no callback method is
	 * called.
	 */
	public static void fetchMessages(final Context context,final TextCallback callback) {
		try {
			Contact model = UserInfoProvider.getUserModel(context);
			if (model != null) {
				int visitorId = model.getId();
				if (visitorId > 0) {
					int messageId = ChatMessageDao.getLastMessageId(context);
					// Both outcomes are reported through onSuccess
					Downloader.getInstance(context).fetchMessageCount(context, visitorId, messageId, new PagedCallback() {
						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(String result) {
							if (callback != null) {
								callback.onSuccess(result);
							}
						}

						@Override
						public void onFailure(String result) {
							if (callback != null) {
								callback.onSuccess(result);
							}
						}
					});
				} else {
					// No visitor yet: report an empty count
					if (callback != null) {
						try {
							JSONObject obj = new JSONObject();
							obj.put("count", 0);
							obj.put("error", 0);
							// Produces the string {"count":0,"error":0} without any network call.
							callback.onSuccess(obj.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the chat through Downloader and forwards the raw result unchanged: success goes to
	 * onSuccess and failure to onError.
	 */
	@SuppressLint("NewApi")
	public static void initChat(final Context context,final TextCallback callback) {
		try {
			Downloader.getInstance(context).initChat(context, new PagedCallback() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(String result) {
					if (callback != null) {
						callback.onSuccess(result);
					}
				}

				@Override
				public void onFailure(String result) {
					if (callback != null) {
						callback.onError(result);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same pass-through as initChat, used for the chat user request.
	 */
	public static void loadChatUser(final Context context,final TextCallback callback) {
		try {
			Downloader.getInstance(context).loadChatUser(context,new PagedCallback() {
				@Override
				public void onStart() {
				}
	
				@Override
				public void onSuccess(String result) {
					if (callback != null) {
						callback.onSuccess(result);
					}
				}
	
				@Override
				public void onFailure(String result) {
					if (callback != null) {
						callback.onError(result);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the ticket fields and hands the caller a parsed list rather than raw text; failures
	 * reach the caller only as strings through onError.
	 */
	public static void fetchTicketFields(final Context context,final ListCallback callback) {
		try {
			Downloader.getInstance(context).fetchTicketFields(context, new PagedCallback() {

				@Override
				public void onStart() {
					
				}

				@Override
				public void onSuccess(String result) {
					// A parse failure is logged and the raw result is passed to onError.
					try {
						JSONObject json = new JSONObject(result);
						JSONArray array = JsonHelper.getJsonArray(json,"ticket_fields");
						List<TicketField> list = ChatJsonParser.parseTicketFields(array);
						if (callback != null) {
							callback.onLoaded(list);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callback != null) {
							callback.onError(result);
						}
					}
				}

				@Override
				public void onFailure(String result) {
					// A request failure skips parsing and forwards the raw text.
					if (callback != null) {
						callback.onError(result);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
