/*
 * Android bound service that holds one socket.io connection for a chat session. It turns server
 * pushes and request acknowledgements into ResultWrapper objects posted on the default EventBus,
 * and it mirrors messages into a local store through ChatMessageDao. onBind builds the socket,
 * attaches the handlers, connects and opens the store; onDestroy sends an unsubscribe request,
 * detaches the handlers, cancels the timers and releases the store. The message and tag sends go
 * through emit and start a 60-second per-tag timer with scheduleTimer; emit's acknowledgement
 * cancels that timer, and otherwise it posts code 500 and sets the tag's stored state to -1. Each
 * result carries only an integer code, so subscribers must switch on the same numbers used here.
 */
package com.zaldarix.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zaldarix.protocol.Agent;
import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.MessageType;
import com.zaldarix.protocol.ResultWrapper;
import com.zaldarix.protocol.UploadInfo;
import com.zaldarix.task.RequestFactory;
import com.cyvelix.database.ChatMessageDao;
import com.cyvelix.model.json.ChatJsonParser;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.util.UserInfoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class MessageService extends BaseService {

    /**
     * Created once per bind. Every request in this class goes out on its "message" event.
     */
    private Socket socket;

    private static final String TAG = "ChatService";

    /**
     * Set to EventBus.getDefault() in onBind. A few paths call EventBus.getDefault() directly,
     * which is the same instance.
     */
    private EventBus eventBus;

    /**
     * onBind returns this, so clients in the same process can call getService() and use the public
     * methods directly.
     */
    private IBinder binder = new LocalBinder();

    /**
     * Holds one Timer per tag. scheduleTimer creates it, and cancelTimer cancels and removes it
     * when emit's acknowledgement names that tag; cancelAllTimers clears them all. An entry stays
     * in the map after its task fires, so another scheduleTimer call with that tag starts nothing
     * until cancelTimer removes it.
     */
    private TreeMap<String, Timer> timers = new TreeMap<>();

    /**
     * Holds the tags whose 60-second timer fired before any acknowledgement. emit's
     * acknowledgement removes a tag again once the server echoes a message with that remote url.
     */
    private List<String> pendingTags = new ArrayList<>();

    /**
     * Taken from the welcome_msg field of the subscribe acknowledgement. sendLocalMessage does
     * nothing while it is null or empty.
     */
    private String welcomeMsg;

    /**
     * The "url" extra of the binding Intent, passed unchanged as the connection query string.
     */
    private String url;

    /**
     * onReconnect sets this flag and onConnect consumes it, posting code 11 instead of subscribing
     * again. onMessage also clears it, so if a push arrives between a reconnect and the next
     * connect event, that connect subscribes again.
     */
    private boolean reconnected = false;

    /**
     * Setup failures are only logged, and the binder is still returned. socket may then be null,
     * which emit and emitWithCallback check but subscribeMessages and the other direct sends do
     * not. The handlers below are attached before connect() is called on the socket, so the first
     * connection events reach them.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("ChatService", "service onbind");
        try {
            url = intent.getStringExtra("url");
            IO.Options options = new IO.Options();
            // forceNew makes IO.socket build a new Manager for this host instead of reusing a
            // cached one.
            options.forceNew = true;
            options.query = url;
            // Connection timeout of 5000 ms, after which the connect_timeout handler runs.
            options.timeout = 5000;
            // The host comes from the system property sdk.chat.host, with a built-in default when
            // the property is unset.
            socket = IO.socket(System.getProperty("sdk.chat.host", "https://sdk-chat.example"), options);
            socket.on("connect", onConnect);
            socket.on("connect_error", onConnectError);
            socket.on("connect_timeout", onConnectTimeout);
            socket.on("disconnect", onDisconnect);
            socket.on("error", onError);
            socket.on("message", onMessage);
            socket.on("reconnect", onReconnect);
            socket.on("reconnect_attempt", onReconnectAttempt);
            socket.on("reconnect_error", onReconnectError);
            socket.on("reconnect_failed", onReconnectFailed);
            socket.on("reconnecting", onReconnecting);
            socket.connect();
            eventBus = EventBus.getDefault();
            // Opens the local store that every insert, update and query below relies on; onDestroy
            // releases it.
            ChatMessageDao.initDatabase(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binder;
    }

    /**
     * Each connection-state listener below logs a digit and posts a ResultWrapper whose code is
     * that digit, with the event's first argument as data. When an event arrives without
     * arguments, these listeners post nothing. reconnecting posts code 10.
     */
    private Emitter.Listener onReconnecting = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("ChatService", "10");
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(10, args[0]);
                    eventBus.post(resultWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * reconnect_failed posts code 9; socket.io raises it once the manager stops retrying.
     */
    private Emitter.Listener onReconnectFailed = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("ChatService", "9");
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(9, args[0]);
                    eventBus.post(resultWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * reconnect_error posts code 8 with the error argument.
     */
    private Emitter.Listener onReconnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("ChatService", "8");
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(8, args[0]);
                    eventBus.post(resultWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * reconnect_attempt posts code 7; socket.io passes the attempt number as the first argument.
     */
    private Emitter.Listener onReconnectAttempt = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("ChatService", "7");
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(7, args[0]);
                    eventBus.post(resultWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posts code 6 when an argument is present, but sets reconnected even without one, so the next
     * connect event posts code 11 instead of resubscribing.
     */
    private Emitter.Listener onReconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("ChatService", "6+" + socket.connected());
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(6, args[0]);
                    eventBus.post(resultWrapper);
                }
                reconnected = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            // Any incoming push clears the reconnect flag, so the next connect event sends the
            // subscribe request again.
            if (reconnected) {
                reconnected = false;
            }

            // Expects a JSON object whose value object selects the branch below; the top-level
            // path is read only for ratings. Any parse failure is caught at the end and drops the
            // rest of the push.
            if (args[0] != null) {
                try {
                    JSONObject messageBody = new JSONObject(args[0].toString());
                    JSONObject myValue = JsonHelper.getJsonObject(messageBody, "value");
                    if (myValue != null) {
                        // queue_update is checked on its own. It posts code 3500 with that
                        // sub-object, in addition to whichever branch below matches.
                        if (myValue.has("queue_update")) {
                            JSONObject updateData = myValue.getJSONObject("queue_update");
                            ResultWrapper result = new ResultWrapper();
                            result.setData(updateData);
                            result.setCode(3500);
                            eventBus.post(result);
                        }
                        // The remaining keys are tried in a fixed order: agents, messages, agent,
                        // rating. Only the first key present is handled, so a value that has both
                        // messages and agent takes the messages branch.
                        if (myValue.has("agents")) {
                            List<Agent> agents = ChatJsonParser.parseAgents(myValue);
                            ResultWrapper resultWrapper = new ResultWrapper();
                            resultWrapper.setCode(200);
                            resultWrapper.setData(agents);
                        } else if (myValue.has("messages")) {
                            // When an agent object comes with the messages, the list is handled
                            // only if the agent parses to non-null.
                            if (myValue.has("agent")) {
                                JSONObject agentBody = myValue.getJSONObject("agent");
                                Agent agent = JsonDeserializer.getInstance().parseAgent(agentBody.toString());
                                if (agent != null) {
                                    int state = agent.getStatus();
                                    // Only a positive status counts as an active agent. It posts
                                    // code 3300, and if the agent has welcome_msg,
                                    // sendLocalMessage shows the text stored from the subscribe
                                    // acknowledgement, not the agent's own text.
                                    if (state > 0) {
                                        ResultWrapper resultWrapper = new ResultWrapper();
                                        resultWrapper.setCode(3300);
                                        resultWrapper.setData(agent);
                                        eventBus.post(resultWrapper);
                                        if (agentBody.has("welcome_msg")) {
                                            sendLocalMessage(MessageType.TEXT);
                                        }
                                    }
                                    // 消息体里存在客服信息
                                    List<ChatMessage> messageList = ChatJsonParser.parseMessages(myValue);
                                    // Stores only messages whose remote url equals the queue tag
                                    // saved by withdrawMessage, then clears that saved pair.
                                    // Example: after withdrawMessage saved tag t1, a pushed
                                    // message with remote url t1 is inserted and the queue becomes
                                    // empty strings, so later entries in the same list compare
                                    // against an empty tag.
                                    int imMessagesSize = messageList.size();
                                    if (imMessagesSize >= 1) {
                                        for (int i = 0; i < imMessagesSize; i++) {
                                            ChatMessage chatMessage = messageList.get(i);
                                            String userId = UserInfoProvider.getQueueTag(getApplicationContext());
                                            if (TextUtils.equals(userId, chatMessage.getRemoteUrl())) {
                                                ChatMessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                UserInfoProvider.saveQueue(getApplicationContext(), "", "");
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Without an agent, each message is routed by its getNickname()
                                // value. Types other than chat.msg, chat.upload and chat.system
                                // are neither stored nor posted.
                                List<ChatMessage> messages = ChatJsonParser.parseMessages(myValue);
                                int imMessagesSize = messages.size();
                                if (imMessagesSize >= 1) {
                                    for (int i = 0; i < imMessagesSize; i++) {
                                        ChatMessage chatMessage = messages.get(i);
                                        String type = chatMessage.getNickname();
                                        // chat.msg is stored first and then posted as code 300.
                                        if (TextUtils.equals("chat.msg", type)) {
                                            ChatMessageDao.insertMessage(getApplicationContext(), chatMessage);
                                            ResultWrapper resultWrapper = new ResultWrapper();
                                            resultWrapper.setCode(300);
                                            resultWrapper.setData(chatMessage);
                                            eventBus.post(resultWrapper);
                                        } else if (TextUtils.equals("chat.upload", type)) {
                                            // getAttachment() is used without a null check. An upload
                                            // entry without upload info throws, and the catch
                                            // below discards the rest of this push.
                                            UploadInfo uploadInfo = chatMessage.getAttachment();
                                            // The attachment token is tested as a path. Images
                                            // post code 400, while audio and every other type post
                                            // code 300; all three kinds are stored.
                                            final String path = uploadInfo.getToken();
                                            ResultWrapper resultWrapper;
                                            if (NetworkUtils.isImage(path)) {
                                                resultWrapper = new ResultWrapper();
                                                ChatMessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                resultWrapper.setCode(400);
                                                resultWrapper.setData(chatMessage);
                                                eventBus.post(resultWrapper);
                                            } else if (NetworkUtils.isAudio(path)) {
                                                ChatMessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                resultWrapper = new ResultWrapper();
                                                resultWrapper.setCode(300);
                                                resultWrapper.setData(chatMessage);
                                                eventBus.post(resultWrapper);
                                            } else {
                                                ChatMessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                //其他类型的消息
                                                resultWrapper = new ResultWrapper();
                                                resultWrapper.setCode(300);
                                                resultWrapper.setData(chatMessage);
                                                eventBus.post(resultWrapper);
                                            }
                                        } else if (TextUtils.equals("chat.system", type)) {
                                            //系统消息
                                            ResultWrapper resultWrapper = new ResultWrapper();
                                            // System messages post code 1700 with the whole raw
                                            // push object, not the parsed message, and are stored
                                            // after posting.
                                            resultWrapper.setCode(1700);
                                            resultWrapper.setData(messageBody);
                                            EventBus.getDefault().post(resultWrapper);
                                            ChatMessageDao.insertMessage(getApplicationContext(), chatMessage);
                                        }
                                    }
                                }
                            }
                        } else if (myValue.has("agent")) {
                            // This branch handles an agent that comes without messages. A status
                            // above 0 posts code 3300, any other status posts code 2200 with no
                            // data, and an agent that does not parse posts nothing.
                            JSONObject agentBody = myValue.getJSONObject("agent");
                            Agent agent = JsonDeserializer.getInstance().parseAgent(agentBody.toString());
                            if (agent != null) {
                                int state = agent.getStatus();
                                if (state > 0) {
                                    ResultWrapper resultWrapper = new ResultWrapper();
                                    resultWrapper.setCode(3300);
                                    resultWrapper.setData(agent);
                                    eventBus.post(resultWrapper);
                                    if (agentBody.has("welcome_msg")) {
                                        // Here the welcome text comes from this agent object. The
                                        // local variable shadows the welcomeMsg field and does not
                                        // change it, and the message gets no timestamp.
                                        String welcomeMsg = agentBody.getString("welcome_msg");
                                        if (!TextUtils.isEmpty(welcomeMsg)) {
                                            ChatMessage chatMessage = new ChatMessage();
                                            chatMessage.setSent(true);
                                            chatMessage.setMessageType(MessageType.TEXT);
                                            chatMessage.setAvatarUrl(welcomeMsg);
                                            ResultWrapper resultWrapper11 = new ResultWrapper();
                                            resultWrapper11.setCode(300);
                                            resultWrapper11.setData(chatMessage);
                                            eventBus.post(resultWrapper11);
                                        }
                                    }
                                } else {
                                    ResultWrapper resultWrapper = new ResultWrapper();
                                    resultWrapper.setCode(2200);
                                    eventBus.post(resultWrapper);
                                }
                            }
                        } else if (myValue.has("rating")) {
                            // path is read from the top-level object. If it is absent, getString
                            // throws, the catch below swallows it, and nothing is posted. Only the
                            // value sdk.push posts code 2400.
                            String path = messageBody.getString("path");
                            if (!TextUtils.isEmpty(path) && TextUtils.equals("sdk.push", path)) {
                                ResultWrapper resultWrapper = new ResultWrapper();
                                resultWrapper.setCode(2400);
                                eventBus.post(resultWrapper);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Emitter.Listener onError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Posts code 5 with the error as text. subscribeMessages uses the same code when its
            // acknowledgement reports an error.
            Log.i("ChatService", "5" + args[0].toString());
            try {
                eventBus.post(new ResultWrapper(5, args[0].toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Posts code 4; socket.io passes the disconnect reason as the first argument.
            Log.i("ChatService", "4");
            try {
                if (args != null && args.length > 0) {
                    eventBus.post(new ResultWrapper(4, args[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener onConnectTimeout = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Posts code 3 once the 5000 ms connect timeout set in onBind has elapsed.
            Log.i("ChatService", "3");
            try {
                if (args != null && args.length > 0) {
                    eventBus.post(new ResultWrapper(3, args[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.i("ChatService", "1");
            try {
                // A connect that follows a reconnect only posts code 11 with a text payload. Every
                // other connect, including the first, sends the subscribe request.
                if (reconnected) {
                    ResultWrapper result = new ResultWrapper();
                    result.setCode(11);
                    result.setData("重连成功");
                    eventBus.post(result);
                    reconnected = false;
                } else {
                    subscribeMessages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Posts code 2 with the connect error argument.
            Log.i("ChatService", "2");
            try {
                if (args.length > 0) {
                    eventBus.post(new ResultWrapper(2, args[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Order matters. The unsubscribe request goes out while handlers are still attached. Then
     * handlers are removed and the socket is disconnected. Timers are cancelled before the
     * database closes, so a timer firing later cannot write to a closed database.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "service destroy");
        try {
            String unSubscribe = RequestFactory.createUnsubscribeRequest();
            emit(unSubscribe);
            unsubscribeMessages();
            cancelAllTimers();
            ChatMessageDao.releaseDatabase(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息体
     */
    public void sendMessage(final ChatMessage msg) {
        // The order is emit, then a timer under the message's remote url, then the insert. emit's
        // acknowledgement later cancels that timer and updates the stored row by remote url.
        if (msg == null) {
            Log.e(TAG, "IMMessage can not be null");
            return;
        }
        try {
            String message = RequestFactory.createSendRequest(msg.getAvatarUrl(), msg.getRemoteUrl());
            emit(message);
            scheduleTimer(msg.getRemoteUrl());
            ChatMessageDao.insertMessage(getApplicationContext(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新发送消息体
     */
    public void resendMessage(final ChatMessage msg) {
        // Sends the same request and starts the same timer as sendMessage but inserts nothing, so
        // the row already stored for this message is the one emit's acknowledgement updates.
        if (msg == null) {
            Log.e(TAG, "IMMessage can not be null");
            return;
        }
        try {
            String message = RequestFactory.createSendRequest(msg.getAvatarUrl(), msg.getRemoteUrl());
            emit(message);
            scheduleTimer(msg.getRemoteUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存消息到本地
     */
    public void saveMessage(ChatMessage msg) {
        // saveMessage and cacheMessage both make this single insert and send nothing to the
        // server.
        ChatMessageDao.insertMessage(getApplicationContext(), msg);
    }

    /**
     * 缓存消息
     */
    public void cacheMessage(ChatMessage msg) {
        ChatMessageDao.insertMessage(getApplicationContext(), msg);
    }

    /**
     * The emptiness check and the request use message.getRemoteUrl(), while the unread reset uses the
     * separate tag argument. A null message throws a NullPointerException before the try block.
     */
    public void sendTaggedMessage(final ChatMessage message, String messageContent, final String tag) {
        if (TextUtils.isEmpty(messageContent) || TextUtils.isEmpty(message.getRemoteUrl())) {
            Log.e(TAG, "token or tag can not be null");
            return;
        }
        try {
            // The rows marked with tag are deleted before the emit, so they are gone even when
            // socket is null and nothing is sent.
            ChatMessageDao.deleteByMark(getApplicationContext(), tag);
            String tagRequest = RequestFactory.createCancelTagRequest(messageContent, message.getRemoteUrl());
            emit(tagRequest);
            ChatMessageDao.insertMessage(getApplicationContext(), message);
            scheduleTimer(message.getRemoteUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听服务端的消息
     */
    public void subscribeMessages() {
        try {
            String subscribe = RequestFactory.createSubscribeRequest();
            // onConnect sends this on every connect that does not follow a reconnect. The
            // acknowledgement is error-first: a non-null args[0] posts code 5 with its text.
            // Otherwise args[1] is parsed as JSON, its welcome_msg is kept when present, and the
            // whole object is posted as code 1.
            socket.emit("message", new Object[]{subscribe, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args[0] != null) {
                        eventBus.post(new ResultWrapper(5, args[0].toString()));
                    } else if (args[1] != null) {
                        try {
                            JSONObject result = new JSONObject(args[1].toString());
                            if (result.has("welcome_msg")) {
                                welcomeMsg = result.getString("welcome_msg");
                            }
                            ResultWrapper resultWrapper = new ResultWrapper();
                            resultWrapper.setCode(1);
                            resultWrapper.setData(result);
                            eventBus.post(resultWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送本地消息
     */
    public void sendLocalMessage(MessageType messageType) {
        try {
            // Returns silently until the subscribe acknowledgement has stored a non-empty welcome
            // text, and also for a null type.
            if (TextUtils.isEmpty(welcomeMsg) || messageType == null) {
                return;
            }
            ChatMessage message = new ChatMessage();
            message.setSent(true);
            message.setMessageType(messageType);
            message.setAvatarUrl(welcomeMsg);
            // The timestamp is in seconds: 12345678 ms becomes 12345.
            message.setTimestamp(System.currentTimeMillis() / 1000L);
            ResultWrapper resultWrapper;
            // Only TEXT (code 300) and AI_MESSAGE (code 2700) post anything. Any other type builds
            // the message and drops it.
            switch (messageType) {
                case TEXT:
                    resultWrapper = new ResultWrapper();
                    resultWrapper.setCode(300);
                    resultWrapper.setData(message);
                    eventBus.post(resultWrapper);
                    break;
                case AI_MESSAGE:
                    resultWrapper = new ResultWrapper();
                    resultWrapper.setCode(2700);
                    resultWrapper.setData(message);
                    eventBus.post(resultWrapper);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送智能机器人问题
     */
    public void sendAiMessage(String aiMessage, final ChatMessage finalMessage) {
        try {
            String aiRequest = RequestFactory.createAiRequest(aiMessage);
            // Both outcomes reset the caller's message retry count to 0 and post code 2700. An
            // error posts an empty string. Success posts a new sent AI_MESSAGE whose content is
            // extractContent of args[1], so subscribers tell the two apart by the data type. No
            // timer is started.
            socket.emit("message", new Object[]{aiRequest, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args[0] != null) {
                        finalMessage.setRetryCount(0);
                        ResultWrapper result = new ResultWrapper();
                        result.setCode(2700);
                        result.setData("");
                        eventBus.post(result);
                    } else {
                        try {
                            finalMessage.setRetryCount(0);
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setMessageType(MessageType.AI_MESSAGE);
                            chatMessage.setTimestamp(System.currentTimeMillis() / 1000L);
                            chatMessage.setSent(true);
                            String content = NetworkUtils.extractContent(args[1].toString());
                            chatMessage.setAvatarUrl(content);
                            ResultWrapper resultWrapper = new ResultWrapper();
                            resultWrapper.setCode(2700);
                            resultWrapper.setData(chatMessage);
                            eventBus.post(resultWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both strings must be non-empty. The request and the timer key on tag. markRead receives
     * messageContent as its roomId, so the store updates rows marked tag using messageContent.
     */
    public void sendTagCommand(String messageContent, String tag) {
        if (TextUtils.isEmpty(messageContent) || TextUtils.isEmpty(tag)) {
            Log.e(TAG, "token or tag can not be null");
            return;
        }
        try {
            String tagRequest = RequestFactory.createTagRequest(messageContent, tag);
            emit(tagRequest);
            markRead(messageContent, tag);
            scheduleTimer(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like sendTagCommand, except that the request comes from createCancelTagRequest.
     */
    public void cancelTagCommand(String messageContent, String tag) {
        if (TextUtils.isEmpty(messageContent) || TextUtils.isEmpty(tag)) {
            Log.e(TAG, "token or tag can not be null");
            return;
        }
        try {
            String tagRequest = RequestFactory.createCancelTagRequest(messageContent, tag);
            emit(tagRequest);
            markRead(messageContent, tag);
            scheduleTimer(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tag is validated but used only for deleting stored rows, which happens after the emit. The
     * request and the timer use userId, which this check does not cover.
     */
    public void sendTagUpdate(String messageContent, String tag, String userId) {
        if (TextUtils.isEmpty(messageContent) || TextUtils.isEmpty(tag)) {
            Log.e(TAG, "token or tag can not be null");
            return;
        }
        try {
            String tagRequest = RequestFactory.createTagRequest(messageContent, userId);
            emit(tagRequest);
            scheduleTimer(userId);
            ChatMessageDao.deleteByMark(getApplicationContext(), tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起会话
     */
    public void sendSessionRequest(int type) {
        try {
            String message = RequestFactory.createSessionRequest(type);
            // Only a null error slot is acted on, posting code 2500 with no data. An error
            // acknowledgement produces no event.
            socket.emit("message", new Object[]{message, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args[0] == null) {
                        ResultWrapper resultWrapper = new ResultWrapper();
                        resultWrapper.setCode(2500);
                        EventBus.getDefault().post(resultWrapper);
                    }
                }
            }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearUnread(String tag) {
        // This is the same delete that sendTaggedMessage and sendTagUpdate perform, but no request
        // is sent.
        ChatMessageDao.deleteByMark(getApplicationContext(), tag);
    }

    /**
     * 更新消息状态
     */
    public void updateMessageState(final ChatMessage finalMessage, String roomId) {
        if (finalMessage == null) {
            Log.e(TAG, "IMMessage can not be null");
            return;
        }
        try {
            // Failed rows matching this message's getAvatarUrl() in roomId are deleted first. The
            // message is then sent, timed and inserted as in sendMessage.
            ChatMessageDao.deleteFailedMessages(getApplicationContext(), finalMessage.getAvatarUrl(), roomId);
            String message = RequestFactory.createSendRequest(finalMessage.getAvatarUrl(), finalMessage.getRemoteUrl());
            emit(message);
            scheduleTimer(finalMessage.getRemoteUrl());
            ChatMessageDao.insertMessage(getApplicationContext(), finalMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载消息体
     */
    public List<ChatMessage> loadMessages(long currentUserId) {
        // Reads only from the local store; nothing goes to the server.
        return ChatMessageDao.getMessages(getApplicationContext(), currentUserId);
    }

    /**
     * 更新未读消息数量
     */
    public void setUnreadCount(String from, int count) {
        // scheduleTimer makes this same update with -1 for a tag whose send got no acknowledgement
        // in time.
        ChatMessageDao.updateStateByMark(getApplicationContext(), from, count);
    }

    public void markRead(String roomId, String from) {
        // The arguments are swapped on the way down: from becomes the mark and roomId the second
        // argument.
        ChatMessageDao.updateMessageByMark(getApplicationContext(), from, roomId);
    }

    private void scheduleTimer(String tag) {
        try {
            // Keeps at most one timer per tag, and a call for a tag already in timers does
            // nothing, so repeated sends share the first deadline. Example: two sends with tag t
            // at 0 s and 30 s and no acknowledgement give one code 500 event at 60 s, not at 90 s.
            if (!timers.containsKey(tag)) {
                final String key = tag;
                Timer timer = new Timer();
                timers.put(key, timer);
                // The task runs on the Timer's own thread 60000 ms after scheduling. It posts code
                // 500 with the tag, adds the tag to pendingTags and sets the tag's stored state to
                // -1.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ResultWrapper message = new ResultWrapper();
                        message.setCode(500);
                        message.setData(key);
                        eventBus.post(message);
                        pendingTags.add(key);
                        ChatMessageDao.updateStateByMark(getApplicationContext(), key, -1);
                    }
                }, 60000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelTimer(String tag) {
        Log.i("ChatService", "移除计时器");
        try {
            // Unknown tags are ignored. Removing the entry lets a later send for the same tag
            // start a new timer.
            if (timers != null && timers.containsKey(tag)) {
                timers.get(tag).cancel();
                timers.remove(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelAllTimers() {
        try {
            // Cancels while iterating and clears only afterwards, because removing entries during
            // keySet iteration would throw ConcurrentModificationException.
            for (String key : timers.keySet()) {
                timers.get(key).cancel();
                Log.i("ChatService", "移除所有计时器" + key);
            }
            timers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unsubscribeMessages() {
        try {
            // Detaches exactly the handlers attached in onBind, so the events caused by the
            // disconnect() below no longer reach the EventBus.
            socket.off("connect", onConnect);
            socket.off("connect_error", onConnectError);
            socket.off("connect_timeout", onConnectTimeout);
            socket.off("disconnect", onDisconnect);
            socket.off("error", onError);
            socket.off("message", onMessage);
            socket.off("reconnect", onReconnect);
            socket.off("reconnect_attempt", onReconnectAttempt);
            socket.off("reconnect_error", onReconnectError);
            socket.off("reconnect_failed", onReconnectFailed);
            socket.off("reconnecting", onReconnecting);
            socket.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelQueue() {
        try {
            emitWithCallback(RequestFactory.createCancelQueueRequest(), new Ack() {
                @Override
                public void call(Object... args) {
                    // An error posts code 3200 with the JSON message field, or with a fixed text
                    // when that field is absent. An error that is not JSON throws JSONException,
                    // which is only logged, so nothing is posted. Success posts code 3600 with an
                    // empty string.
                    if (args[0] != null) {
                        try {
                            String msg = "取消排队失败";
                            JSONObject error = new JSONObject(args[0].toString());
                            ResultWrapper resultWrapper = new ResultWrapper();
                            if (error.has("message")) {
                                msg = error.getString("message");
                                resultWrapper.setData(msg);
                            } else {
                                resultWrapper.setData(msg);
                            }
                            resultWrapper.setCode(3200);
                            EventBus.getDefault().post(resultWrapper);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (args[1] != null) {
                        ResultWrapper resultWrapper = new ResultWrapper();
                        resultWrapper.setCode(3600);
                        resultWrapper.setData("");
                        eventBus.post(resultWrapper);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载会话数据
     */
    public void fetchServerMessages() {
        try {
            emitWithCallback(RequestFactory.createFetchRequest(null, false), new Ack() {
                @Override
                public void call(Object... args) {
                    if (args != null && args.length > 0) {
                        try {
                            // An error without a message field posts nothing. On success the index
                            // field is posted as code 3100. Example: {"index": 4} posts 4, and a
                            // result without index posts -1.
                            if (args[0] != null) {
                                JSONObject error = new JSONObject(args[0].toString());
                                if (error.has("message")) {
                                    String msg = error.getString("message");
                                    ResultWrapper resultWrapper = new ResultWrapper();
                                    resultWrapper.setCode(2900);
                                    resultWrapper.setData(msg);
                                    EventBus.getDefault().post(resultWrapper);
                                }
                            } else {
                                JSONObject valuesObj = new JSONObject(args[1].toString());
                                int count = -1;
                                if (valuesObj.has("index")) {
                                    count = valuesObj.getInt("index");
                                }
                                int finalCount = count;
                                ResultWrapper resultWrapper = new ResultWrapper();
                                resultWrapper.setCode(3100);
                                resultWrapper.setData(finalCount);
                                EventBus.getDefault().post(resultWrapper);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadHistory(int sessionID, String historyStart, final int limit) {
        try {
            Object command = RequestFactory.createHistoryRequest(sessionID, historyStart, limit);
            // The request object is sent as its toString() text.
            emitWithCallback(command.toString(), new Ack() {
                @Override
                public void call(Object... args) {
                    if (args != null) {
                        int length = args.length;
                        try {
                            // Acts only when the error slot is null. Any exception during parsing
                            // or storing is swallowed without a log.
                            if (length > 0 && args[0] == null) {
                                JSONObject valuesObj = new JSONObject(args[1].toString());
                                List<ChatMessage> messageList = ChatJsonParser.parseHistory(valuesObj);
                                if (messageList != null) {
                                    int historySize = messageList.size();
                                    // The whole list is posted as code 2600 before any row is
                                    // stored, so subscribers get it whether or not the inserts
                                    // below succeed.
                                    if (historySize > 0) {
                                        ResultWrapper resultWrapper = new ResultWrapper();
                                        resultWrapper.setCode(2600);
                                        resultWrapper.setData(messageList);
                                        EventBus.getDefault().post(resultWrapper);
                                    }
                                    for (int i = 0; i < historySize; i++) {
                                        ChatMessage chatMessage = messageList.get(i);
                                        if (chatMessage != null) {
                                            String type = chatMessage.getNickname();
                                            if (TextUtils.equals("chat.upload", type)) {
                                                UploadInfo uploadInfo = chatMessage.getAttachment();
                                                // A chat.upload entry without an attachment returns
                                                // from the callback, so the entries after it are not
                                                // stored.
                                                if (uploadInfo == null) {
                                                    return;
                                                }
                                                // Uploads whose token equals amr are skipped.
                                                if (!TextUtils.equals("amr", uploadInfo.getToken())) {
                                                    int messageId = chatMessage.getMsgType();
                                                    // Inserts only when no stored message has the same
                                                    // getMsgType() id, so overlapping history pages add
                                                    // no second copy.
                                                    if (!ChatMessageDao.existsMessageId(getApplicationContext(), messageId)) {
                                                        ChatMessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                    }
                                                }
                                            } else {
                                                int messageId = chatMessage.getMsgType();
                                                if (!ChatMessageDao.existsMessageId(getApplicationContext(), messageId)) {
                                                    ChatMessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void withdrawMessage(final ChatMessage message) {
        try {
            String command = RequestFactory.createWithdrawRequest(message.getAvatarUrl(), message.getRemoteUrl());
            // The queue pair is saved before the request. onMessage later uses it to store the
            // pushed message whose remote url matches.
            UserInfoProvider.saveQueue(getApplicationContext(), message.getAvatarUrl(), message.getRemoteUrl());
            emitWithCallback(command, new Ack() {
                @Override
                public void call(Object... args) {
                    // Both outcomes post code 3400 with data 1; only the retry count differs, -1
                    // on error and 0 on success. A null message throws before anything is sent,
                    // and the catch below logs it.
                    if (args[0] != null) {
                        message.setRetryCount(-1);
                        ResultWrapper resultWrapper = new ResultWrapper();
                        resultWrapper.setCode(3400);
                        resultWrapper.setData(1);
                        eventBus.post(resultWrapper);
                    } else if (args[1] != null) {
                        message.setRetryCount(0);
                        ResultWrapper resultWrapper = new ResultWrapper();
                        resultWrapper.setCode(3400);
                        resultWrapper.setData(1);
                        eventBus.post(resultWrapper);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void emit(final Object... argument) {
        // The varargs go out as the event arguments with a separate acknowledgement. A null socket
        // drops the request silently, while callers still start their timers.
        if (socket != null) {
            socket.emit("message", argument, new Ack() {
                @Override
                public void call(Object... args) {
                    // Only success is handled. The echoed message under the message key names its
                    // tag by remote url. That tag is removed from pendingTags, its timer is
                    // cancelled and its stored row is updated, and the message is posted as code
                    // 1400. An error acknowledgement leaves the timer running, so code 500 follows
                    // later.
                    if (args[0] == null) {
                        try {
                            JSONObject object = new JSONObject(args[1].toString());
                            JSONObject value = JsonHelper.getJsonObject(object, "message");
                            ChatMessage chatMessage = ChatJsonParser.parseMessage(value);
                            if (pendingTags.contains(chatMessage.getRemoteUrl())) {
                                pendingTags.remove(chatMessage.getRemoteUrl());
                            }
                            cancelTimer(chatMessage.getRemoteUrl());
                            ChatMessageDao.updateByMark(getApplicationContext(), chatMessage.getRemoteUrl(), chatMessage);
                            ResultWrapper resultWrapper = new ResultWrapper();
                            resultWrapper.setCode(1400);
                            resultWrapper.setData(chatMessage);
                            eventBus.post(resultWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void emitWithCallback(Object request, Ack ack) {
        if (socket != null) {
            // The Ack goes last in the argument array. socket.io treats a trailing Ack as the
            // acknowledgement callback, so the server receives only the request.
            socket.emit("message", new Object[]{request, ack});
        }
    }

    /**
     * Local binding only: getService returns the running service instance itself, so callers share
     * its socket, timers and store.
     */
    public class LocalBinder extends Binder {

        public MessageService getService() {
            return MessageService.this;
        }
    }

}
