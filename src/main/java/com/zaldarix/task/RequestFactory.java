/*
 * Turns each chat action into one JSON string. Every public method passes an HTTP method, an
 * action and key-value pairs to build, which nests them as request, method, url and params.
 * Several methods share a body: withdraw sends the same as send, and the cancel-tag request sends
 * the same as the tag request.
 */
package com.zaldarix.task;

import com.zaldarix.protocol.ApiKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天请求体。每个请求是一个 JSON 字符串，通过 socket 的 "message" 事件发出：
 * {"request":{"method":"GET|POST","url":"<动作名>","params":{...}}}
 */
public class RequestFactory {

    /**
     * 监听在线消息
     */
    public static String createSubscribeRequest() {
        return build(ApiKeys.GET, ApiKeys.LISTEN_ONLINE_MSG);
    }

    /**
     * 取消监听
     */
    public static String createUnsubscribeRequest() {
        return build(ApiKeys.POST, ApiKeys.LISTEN_OFFLINE_MSG);
    }

    /**
     * 文本消息，tag 是客户端的消息标识，服务端在回执里以 "v" 带回
     */
    public static String createSendRequest(String msg, String tag) {
        return build(ApiKeys.POST, ApiKeys.SEND_MESSAGE, ApiKeys.MSG, msg, ApiKeys.VERSION, tag);
    }

    /**
     * 排队时的留言，与文本消息相同
     */
    public static String createWithdrawRequest(String msg, String tag) {
        return createSendRequest(msg, tag);
    }

    /**
     * 已上传的图片，token 是上传接口返回的 token
     */
    public static String createTagRequest(String token, String tag) {
        return build(ApiKeys.POST, ApiKeys.SEND_MESSAGE, ApiKeys.UPLOAD_TOKEN, token, ApiKeys.VERSION, tag);
    }

    /**
     * 已上传的语音，与图片相同
     */
    public static String createCancelTagRequest(String token, String tag) {
        return createTagRequest(token, tag);
    }

    /**
     * 向机器人提问
     */
    public static String createAiRequest(String question) {
        return build(ApiKeys.POST, ApiKeys.AI_MESSAGE, ApiKeys.MSG, question);
    }

    /**
     * 满意度评价，0 满意，1 不满意
     */
    public static String createSessionRequest(int rating) {
        // The action constant doubles as the parameter name, so the rating goes under the key
        // ApiKeys.RATING inside params.
        return build(ApiKeys.POST, ApiKeys.RATING, ApiKeys.RATING, rating);
    }

    /**
     * 取消排队
     */
    public static String createCancelQueueRequest() {
        return build(ApiKeys.POST, ApiKeys.CANCEL_QUEUE);
    }

    /**
     * 请求分配客服，没有空闲客服时排队；agentIds 为 null 时由服务端分配
     */
    public static String createFetchRequest(JSONArray agentIds, boolean force) {
        // JSONObject.put removes a name whose value is null, which is how a null agentIds leaves
        // the key out. force is always sent.
        return build(ApiKeys.POST, ApiKeys.ASSIGN_AGENT, ApiKeys.AGENT_IDS, agentIds, ApiKeys.FORCE, force);
    }

    /**
     * 历史消息：fromId 之后（asc）或之前（desc）的消息，num 为 0 时不限条数
     */
    public static String createHistoryRequest(int fromId, String order, int num) {
        // For example, fromId 10, order desc and num 0 give params that hold FROM_ID 10, ORDER
        // desc and NUM 0.
        return build(ApiKeys.GET, ApiKeys.HISTORY_MSG, ApiKeys.FROM_ID, fromId, ApiKeys.ORDER, order, ApiKeys.NUM, num);
    }

    /**
     * keyValues 依次是参数名和值，值为 null 的参数不发送
     */
    private static String build(String method, String action, Object... keyValues) {
        try {
            JSONObject params = new JSONObject();
            // keyValues must have an even length, with a String at each even index. An odd count
            // fails on the last index, and a name that is not a String fails the cast.
            for (int i = 0; i < keyValues.length; i += 2) {
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
            JSONObject request = new JSONObject();
            request.put(ApiKeys.METHOD, method);
            request.put(ApiKeys.URL, action);
            request.put(ApiKeys.PARAMS, params);
            return new JSONObject().put(ApiKeys.REQUEST, request).toString();
        } catch (JSONException e) {
            // The exception is rethrown unchecked so callers need no try block. JSONObject.put
            // throws this, for example, for a non-finite number.
            throw new IllegalArgumentException(e);
        }
    }
}
