/*
 * Turns org.json objects into model objects: a status Draft, ticket fields, chat messages with
 * their upload attachments, and agents. Through JsonHelper's lenient getters, a missing or
 * malformed key becomes null, -100, 0 or false rather than an exception. parseMessages and
 * parseHistory pass each array element to parseMessage, which calls parseUpload for uploads;
 * parseAgents does the same with parseAgent.
 */
package com.cyvelix.model.json;

import android.text.TextUtils;

import com.zaldarix.protocol.Agent;
import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.MessageType;
import com.zaldarix.protocol.UploadInfo;
import com.cyvelix.model.Draft;
import com.cyvelix.model.TicketField;
import com.cyvelix.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatJsonParser extends JsonHelper {

    /**
     * Keeps the whole source object as the payload beside the numeric "status" and the "message"
     * text, so callers can still read keys not copied here.
     */
    public static Draft parseStatus(JSONObject jsonObject) throws JSONException {
        Draft status = new Draft();

        status.setPosition(getInteger(jsonObject, "status"));
        status.setLabel(getString(jsonObject, "message"));
        status.setPayload(jsonObject);

        return status;
    }

    /**
     * A missing or non-numeric "id" becomes -100. "enduser_required" is true only for the text
     * "true" in any letter case, so a missing key reads as not required.
     */
    public static TicketField parseTicketField(JSONObject jsonObject) throws JSONException {
        TicketField ticketField = new TicketField();
        ticketField.setId(getInteger(jsonObject, "id"));
        ticketField.setName(getString(jsonObject, "name"));
        ticketField.setEnduserRequired(getBoolean(jsonObject, "enduser_required"));
        ticketField.setTitle(getString(jsonObject, "title"));
        ticketField.setType(getString(jsonObject, "type"));
        return ticketField;
    }

    /**
     * A null array gives an empty list. An element that is not a JSON object makes getJSONObject
     * throw, which aborts the whole call rather than skipping that element.
     */
    public static List<TicketField> parseTicketFields(JSONArray jsonArray) throws JSONException {
        List<TicketField> ticketFields = new ArrayList<>();
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                ticketFields.add(parseTicketField(jsonArray.getJSONObject(i)));
            }
        }
        return ticketFields;
    }


    /**
     * For a null object, the message comes back with only its constructor defaults. Any exception
     * thrown while filling it is printed and swallowed, so the caller may get a message filled
     * only up to the failing step.
     */
    public static ChatMessage parseMessage(JSONObject jsonObject) {
        ChatMessage messageInfo = new ChatMessage();
        try {
            if (jsonObject == null) {

            } else {
                messageInfo.setDuration(getInteger(jsonObject, "chat_id"));
                messageInfo.setTimestamp(getLong(jsonObject, "created"));
                messageInfo.setMsgType(getInteger(jsonObject, "id"));
                messageInfo.setAvatarUrl(getString(jsonObject, "msg"));
                messageInfo.setContent(getString(jsonObject, "name"));
                messageInfo.setRead(getInteger(jsonObject, "is_read") == 0 ? false : true);
                messageInfo.setLocalPath(getString(jsonObject, "role"));
                messageInfo.setNickname(getString(jsonObject, "type"));
                messageInfo.setQueueIndex(getInteger(jsonObject, "user_id"));
                messageInfo.setRetryCount(0);
                messageInfo.setRead(true);
                messageInfo.setRemoteUrl(getString(jsonObject, "v"));
                // The "role" value, stored through setLocalPath, sets the sent flag: exactly
                // "agent" gives true, and anything else, null included, gives false.
                if (TextUtils.equals("agent", messageInfo.getLocalPath())) {
                    messageInfo.setSent(true);
                } else {
                    messageInfo.setSent(false);
                }
                // The "type" value, stored through setNickname, picks the message kind.
                // "chat.upload" reads the nested "Upload" object and chooses VOICE, IMAGE or FILE
                // from the upload's type text; "chat.system" gives SYSTEM; any other value, or
                // null, gives TEXT.
                if (TextUtils.equals("chat.upload", messageInfo.getNickname())) {
                    messageInfo.setSendState(getInteger(jsonObject, "upload_id"));
                    // If "Upload" is missing, getJsonObject yields null and parseUpload returns an
                    // empty UploadInfo, so the token read below is null.
                    UploadInfo uploadInfo = parseUpload(getJsonObject(jsonObject, "Upload"));
                    messageInfo.setAttachment(uploadInfo);
                    String uploadUrl = uploadInfo.getToken();
                    if (NetworkUtils.isAmrFile(uploadUrl)) {
                        messageInfo.setMessageType(MessageType.VOICE);
                    } else if (NetworkUtils.isImageFileExtension(uploadUrl)) {
                        messageInfo.setMessageType(MessageType.IMAGE);
                    } else {
                        messageInfo.setMessageType(MessageType.FILE);
                    }
                } else if (TextUtils.equals("chat.system", messageInfo.getNickname())) {
                    messageInfo.setMessageType(MessageType.SYSTEM);
                } else {
                    messageInfo.setMessageType(MessageType.TEXT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messageInfo;
    }

    /**
     * The catch sits outside the loop, so an element that is not an object ends parsing, and the
     * list holds only the messages before it. A missing "messages" key gives an empty list.
     */
    public static List<ChatMessage> parseMessages(JSONObject jsonObject) {
        List<ChatMessage> messageArray = new ArrayList<>();
        try {
            JSONArray jsonArray = getJsonArray(jsonObject, "messages");
            if (jsonArray == null || jsonArray.length() <= 0) {
            } else {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    messageArray.add(parseMessage(jsonArray.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messageArray;
    }

    /**
     * Works like parseMessages but reads the "history" array, and it also stops at the first
     * failing element.
     */
    public static List<ChatMessage> parseHistory(JSONObject jsonObject) {
        List<ChatMessage> messageArray = new ArrayList<>();
        try {
            JSONArray jsonArray = getJsonArray(jsonObject, "history");
            if (jsonArray == null || jsonArray.length() <= 0) {
            } else {
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    messageArray.add(parseMessage(jsonArray.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messageArray;
    }


    /**
     * Copies the nested upload fields. A null object gives an UploadInfo with constructor
     * defaults, and each missing numeric key becomes -100.
     */
    public static UploadInfo parseUpload(JSONObject jsonObject) {
        UploadInfo upload = new UploadInfo();

        if (jsonObject == null) {
        } else {
            upload.setKind(getInteger(jsonObject, "id"));
            upload.setName(getString(jsonObject, "name"));
            upload.setToken(getString(jsonObject, "type"));
            upload.setTag(getString(jsonObject, "url"));
            upload.setWidth(getInteger(jsonObject, "size"));
            upload.setHeight(getInteger(jsonObject, "created"));
        }

        return upload;
    }

    public static Agent parseAgent(JSONObject jsonObject) {
        Agent agent = new Agent();
        if (jsonObject == null) {

        } else {
            agent.setDisplayName(getString(jsonObject, "display_name"));
            agent.setId(getInteger(jsonObject, "id"));
            agent.setName(getString(jsonObject, "name"));
            agent.setNickname(getString(jsonObject, "name"));
        }
        return agent;
    }

    /**
     * Unlike parseMessages, the try is inside the loop, so an entry that is not an object is
     * printed and skipped while later agents are still added.
     */
    public static List<Agent> parseAgents(JSONObject jsonObject) {
        List<Agent> agents = new ArrayList<>();
        JSONArray jsonArray = getJsonArray(jsonObject, "agents");
        if (jsonArray == null || jsonArray.length() <= 0) {
        } else {
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                try {
                    agents.add(parseAgent(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return agents;
    }
}
