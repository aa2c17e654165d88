/*
 * String constants for the chat protocol: field keys, event and action names, and a few literal
 * values, all as plain public static final fields. Only a constant's text counts when strings are
 * compared, and Java string equality is case-sensitive, so a name can differ from its value. For
 * example, VERSION holds "v". Several values also appear in MediaConstants, such as "path",
 * "index", "url" and the lowercase image extensions.
 */
package com.zaldarix.protocol;

/**
 * 接口中的关键字
 */
public class ApiKeys {
    /**
     * Lowercase sort-direction words; a case-sensitive comparison against "DESC" or "ASC" in
     * capitals would not match them.
     */
    public static final String DESC = "desc";
    public static final String ASC = "asc";
    public static final String CHAT_ID = "chat_id";
    public static final String ROLE = "role";
    public static final String USER_ID = "user_id";
    public static final String APPID = "appid";
    public static final String EMAIL = "email";
    public static final String NAME = "name";
    public static final String UPLOAD_ID = "upload_id";
    public static final String TYPE = "type";
    /**
     * MSG "msg", MESSAGES "messages" and MESSAGE "message" are three distinct strings, so an
     * exact-key lookup with one will not find the others.
     */
    public static final String MSG = "msg";
    public static final String IS_READ = "is_read";
    public static final String CREATED = "created";
    /**
     * The name says version but the value is the single letter "v", so raw data holds "v" and not
     * "version".
     */
    public static final String VERSION = "v";
    public static final String HISTORY = "history";
    public static final String PARAMS = "params";
    public static final String AI_MESSAGE = "ai_message";
    public static final String SETTING = "setting";
    public static final String MESSAGES = "messages";
    public static final String VISITOR = "visitor";
    public static final String AGENT = "agent";
    public static final String DISPLAY_NAME = "display_name";
    public static final String STATUS = "status";
    public static final String AGENTS = "agents";
    public static final String LISTEN_ONLINE_MSG = "listen_online_msg";
    public static final String ACTION = "action";
    public static final String GIF_KEY = "gif";
    public static final String DEVICE_TOKEN = "device_token";
    /**
     * Dotted values such as "sdk.push", "chat.upload", "chat.msg" and "chat.system" are single
     * strings; the dot is part of the text, not a separator.
     */
    public static final String SDK_PUSH = "sdk.push";
    public static final String RATING = "rating";
    public static final String CHAT_RATING = "chat_rating";

    public static final String CONTENT = "content";
    public static final String DOCUMENTS = "documents";
    public static final String FARCE = "farce";
    public static final String CHATTING = "chatting";
    public static final String QUEUE = "queue";
    public static final String NONE = "none";
    public static final String INDEX = "index";
    public static final String CANCEL_QUEUE = "cancel_queue";
    public static final String CURRENT_AGENT = "current_agent";
    public static final String VISITOR_ID = "visitor_id";
    public static final String WELCOME_MSG = "welcome_msg";
    public static final String EVENT = "event";
    public static final String HISTORY_MSG = "history_msg";
    public static final String LISTEN_OFFLINE_MSG = "listen_offline_msg";
    public static final String REQUEST = "request";
    public static final String METHOD = "method";
    public static final String AI_ANSWER = "ai_answer";
    public static final String QUEUE_UPDATE = "queue_update";
    public static final String URL = "url";
    public static final String BODY = "body";
    /**
     * Unlike the other values, GET and POST are uppercase, matching the HTTP method names.
     */
    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String SEND_MESSAGE = "send_message";
    public static final String AGENT_IDS = "agent_ids";

    public static final String FORCE = "force";

    public static final String MESSAGE = "message";
    public static final String CHAT_UPLOAD = "chat.upload";
    /**
     * Capitalized "Upload" differs from the dotted lowercase CHAT_UPLOAD, and the two are not
     * interchangeable in an equals check.
     */
    public static final String UPLOAD_ACTION = "Upload";
    public static final String SIZE = "size";
    public static final String METADATA = "metadata";
    public static final String DATE = "date";
    public static final String CHAT_MSG = "chat.msg";
    public static final String HAS_ONLINE_AGENT = "has_online_agent";
    public static final String UPLOAD_TOKEN = "upload_token";
    public static final String UPLOAD_TAG = "upload_tag";
    public static final String CHAT_SYSTEM = "chat.system";
    /**
     * Lowercase extensions with the same text as MediaConstants.PNG_EXT, JPG_EXT and JPEG_EXT;
     * GIF_KEY likewise equals GIF_EXT.
     */
    public static final String PNG_KEY = "png";
    public static final String JPG_KEY = "jpg";
    public static final String JPEG_KEY = "jpeg";
    public static final String TOKEN = "token";
    public static final String DATA = "data";
    public static final String PATH = "path";
    /**
     * amr格式
     */
    public static final String AMR = "amr";

    public static final String NUM = "num";
    public static final String NOTES = "notes";
    public static final String ONLINE = "online";
    public static final String PHONE = "phone";
    /**
     * VID "vid" and VISITOR_ID "visitor_id" are different strings, as are ID, FROM_ID and USER_ID,
     * so use the one the payload actually carries.
     */
    public static final String VID = "vid";
    public static final String ANSWER = "answer";
    public static final String KF5_USER_ID = "kf5_user_id";
    public static final String SUCCESS = "success";

    public static final String FROM = "from";
    public static final String KCHATID = "kchatid";
    public static final String ASSIGN_AGENT = "assign_agent";
    public static final String COMPANY_ID = "company_id";
    public static final String ERROR = "error";
    public static final String VALUE = "value";

    public static final String ID = "id";
    public static final String FROM_ID = "from_id";
    public static final String QUERY = "query";

    public static final String ORDER = "order";
}
