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
import com.cyvelix.db.MessageDao;
import com.cyvelix.model.parser.AgentManager;
import com.cyvelix.model.parser.JsonUtils;
import com.cyvelix.model.parser.ResponseParser;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.util.UserInfoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.support.a.c_2;
import org.support.f.b.a_2;
import org.support.f.b.b_2;
import org.support.f.b.e;
import org.support.f.c.a_2.a_3;

public class MessageService extends BaseService {

    private e socket;

    private static final String TAG = "ChatService";

    private c_2 eventBus;

    private IBinder binder = new LocalBinder();

    private TreeMap<String, Timer> timers = new TreeMap<>();

    private List<String> pendingTags = new ArrayList<>();

    private String welcomeMsg;

    private String url;

    private boolean reconnected = false;

    /**
     * Setup failures are only logged, and the binder is still returned. socket may then be null,
     * which emit and emitWithCallback check but subscribeMessages and the other direct sends do
     * not. The handlers below are attached before b() is called on the socket, so the first
     * connection events reach them.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("ChatService", "service onbind");
        try {
            url = intent.getStringExtra("url");
            b_2.a_2 options = new b_2.a_2();
            options.a = true;
            options.m = url;
            options.e = 5000;
            socket = b_2.a("https://sdk-chat.example", options);
            socket.a("connect", onConnect);
            socket.a("connect_error", onConnectError);
            socket.a("connect_timeout", onConnectTimeout);
            socket.a("disconnect", onDisconnect);
            socket.a("error", onError);
            socket.a("message", onMessage);
            socket.a("reconnect", onReconnect);
            socket.a("reconnect_attempt", onReconnectAttempt);
            socket.a("reconnect_error", onReconnectError);
            socket.a("reconnect_failed", onReconnectFailed);
            socket.a("reconnecting", onReconnecting);
            socket.b();
            eventBus = c_2.a();
            MessageDao.initDatabase(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binder;
    }

    /**
     * Each connection-state handler publishes its first argument with the numeric code also
     * written to the log: 2 to 4 and 7 to 10. With no arguments, nothing is published.
     */
    private a_3 onReconnecting = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "10");
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(10, args[0]);
                    eventBus.e(resultWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private a_3 onReconnectFailed = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "9");
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(9, args[0]);
                    eventBus.e(resultWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private a_3 onReconnectError = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "8");
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(8, args[0]);
                    eventBus.e(resultWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private a_3 onReconnectAttempt = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "7");
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(7, args[0]);
                    eventBus.e(resultWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Setting reconnected makes the next onConnect publish code 11 instead of subscribing again.
     * The flag is set even when no argument is published.
     */
    private a_3 onReconnect = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "6+" + socket.f());
            try {
                if (args != null && args.length > 0) {
                    ResultWrapper resultWrapper = new ResultWrapper(6, args[0]);
                    eventBus.e(resultWrapper);
                }
                reconnected = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Every push is parsed from args[0].toString() and dispatched on the keys of its "value"
     * object. "queue_update" is checked on its own and can accompany any of the later branches.
     * After that, only the first match among "agents", "messages", "agent" and "rating" is
     * handled, in that order. A missing or non-object "value" ignores the push. Any parse failure
     * drops the whole push, including entries not yet processed.
     */
    private a_3 onMessage = new a_3() {
        @Override
        public void a(Object... args) {

            if (reconnected) {
                reconnected = false;
            }

            if (args[0] != null) {
                try {
                    JSONObject messageBody = new JSONObject(args[0].toString());
                    JSONObject myValue = JsonUtils.getJsonObject(messageBody, "value");
                    if (myValue != null) {
                        if (myValue.has("queue_update")) {
                            JSONObject updateData = myValue.getJSONObject("queue_update");
                            ResultWrapper result = new ResultWrapper();
                            result.setData(updateData);
                            result.setCode(3500);
                            eventBus.e(result);
                        }
                        if (myValue.has("agents")) {
                            List<Agent> agents = ResponseParser.parseAgents(myValue);
                            ResultWrapper resultWrapper = new ResultWrapper();
                            resultWrapper.setCode(200);
                            resultWrapper.setData(agents);
                        } else if (myValue.has("messages")) {
                            // When the push carries both "agent" and "messages", an agent with
                            // status above 0 is published with code 3300 before the messages are
                            // read. Messages are stored only when their tag equals the current
                            // user id. Each stored one also resets the saved session to two empty
                            // strings. None of them is published individually here.
                            if (myValue.has("agent")) {
                                JSONObject agentBody = myValue.getJSONObject("agent");
                                Agent agent = AgentManager.getInstance().parseAgent(agentBody.toString());
                                if (agent != null) {
                                    int state = agent.getStatus();
                                    if (state > 0) {
                                        ResultWrapper resultWrapper = new ResultWrapper();
                                        resultWrapper.setCode(3300);
                                        resultWrapper.setData(agent);
                                        eventBus.e(resultWrapper);
                                        // This shows the welcome text cached by subscribeMessages,
                                        // not the "welcome_msg" value inside this push. Nothing
                                        // appears if no welcome text was cached.
                                        if (agentBody.has("welcome_msg")) {
                                            sendLocalMessage(MessageType.TEXT);
                                        }
                                    }
                                    // 消息体里存在客服信息
                                    List<ChatMessage> messageList = ResponseParser.parseMessages(myValue);
                                    int imMessagesSize = messageList.size();
                                    if (imMessagesSize >= 1) {
                                        for (int i = 0; i < imMessagesSize; i++) {
                                            ChatMessage chatMessage = messageList.get(i);
                                            String userId = UserInfoProvider.getUserId(getApplicationContext());
                                            if (TextUtils.equals(userId, chatMessage.getTag())) {
                                                MessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                UserInfoProvider.saveSession(getApplicationContext(), "", "");
                                            }
                                        }
                                    }
                                }
                            } else {
                                List<ChatMessage> messages = ResponseParser.parseMessages(myValue);
                                int imMessagesSize = messages.size();
                                if (imMessagesSize >= 1) {
                                    for (int i = 0; i < imMessagesSize; i++) {
                                        ChatMessage chatMessage = messages.get(i);
                                        String type = chatMessage.getType();
                                        // Each message type maps to its own code. "chat.msg" is
                                        // stored and published as 300. Uploads are published as
                                        // 400 for images and 300 for audio or anything else.
                                        // "chat.system" is published as 1700 with the whole raw
                                        // push rather than the parsed message. Other types are
                                        // ignored and not stored.
                                        if (TextUtils.equals("chat.msg", type)) {
                                            MessageDao.insertMessage(getApplicationContext(), chatMessage);
                                            ResultWrapper resultWrapper = new ResultWrapper();
                                            resultWrapper.setCode(300);
                                            resultWrapper.setData(chatMessage);
                                            eventBus.e(resultWrapper);
                                        } else if (TextUtils.equals("chat.upload", type)) {
                                            // getUpload() is used without a null check. An upload
                                            // entry without upload info throws, and the catch
                                            // below discards the rest of this push.
                                            UploadInfo uploadInfo = chatMessage.getUpload();
                                            final String path = uploadInfo.getExtension();
                                            ResultWrapper resultWrapper;
                                            if (NetworkUtils.isImage(path)) {
                                                resultWrapper = new ResultWrapper();
                                                MessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                resultWrapper.setCode(400);
                                                resultWrapper.setData(chatMessage);
                                                eventBus.e(resultWrapper);
                                            } else if (NetworkUtils.isAudio(path)) {
                                                MessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                resultWrapper = new ResultWrapper();
                                                resultWrapper.setCode(300);
                                                resultWrapper.setData(chatMessage);
                                                eventBus.e(resultWrapper);
                                            } else {
                                                MessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                //其他类型的消息
                                                resultWrapper = new ResultWrapper();
                                                resultWrapper.setCode(300);
                                                resultWrapper.setData(chatMessage);
                                                eventBus.e(resultWrapper);
                                            }
                                        } else if (TextUtils.equals("chat.system", type)) {
                                            //系统消息
                                            ResultWrapper resultWrapper = new ResultWrapper();
                                            resultWrapper.setCode(1700);
                                            resultWrapper.setData(messageBody);
                                            c_2.a().e(resultWrapper);
                                            MessageDao.insertMessage(getApplicationContext(), chatMessage);
                                        }
                                    }
                                }
                            }
                        } else if (myValue.has("agent")) {
                            JSONObject agentBody = myValue.getJSONObject("agent");
                            Agent agent = AgentManager.getInstance().parseAgent(agentBody.toString());
                            if (agent != null) {
                                int state = agent.getStatus();
                                if (state > 0) {
                                    ResultWrapper resultWrapper = new ResultWrapper();
                                    resultWrapper.setCode(3300);
                                    resultWrapper.setData(agent);
                                    eventBus.e(resultWrapper);
                                    if (agentBody.has("welcome_msg")) {
                                        String welcomeMsg = agentBody.getString("welcome_msg");
                                        if (!TextUtils.isEmpty(welcomeMsg)) {
                                            ChatMessage chatMessage = new ChatMessage();
                                            chatMessage.setReceived(true);
                                            chatMessage.setMessageType(MessageType.TEXT);
                                            chatMessage.setMessage(welcomeMsg);
                                            ResultWrapper resultWrapper11 = new ResultWrapper();
                                            resultWrapper11.setCode(300);
                                            resultWrapper11.setData(chatMessage);
                                            eventBus.e(resultWrapper11);
                                        }
                                    }
                                } else {
                                    ResultWrapper resultWrapper = new ResultWrapper();
                                    resultWrapper.setCode(2200);
                                    eventBus.e(resultWrapper);
                                }
                            }
                        } else if (myValue.has("rating")) {
                            // The "rating" branch reads "path" from the outer push, not from
                            // "value". It publishes 2400 only when the path is exactly "sdk.push".
                            // A push without "path" throws and is dropped.
                            String path = messageBody.getString("path");
                            if (!TextUtils.isEmpty(path) && TextUtils.equals("sdk.push", path)) {
                                ResultWrapper resultWrapper = new ResultWrapper();
                                resultWrapper.setCode(2400);
                                eventBus.e(resultWrapper);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Unlike the other handlers, this reads args[0] with no null or length check. The logging call
     * sits outside the try block, so a missing argument throws before anything is published.
     */
    private a_3 onError = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "5" + args[0].toString());
            try {
                eventBus.e(new ResultWrapper(5, args[0].toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private a_3 onDisconnect = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "4");
            try {
                if (args != null && args.length > 0) {
                    eventBus.e(new ResultWrapper(4, args[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private a_3 onConnectTimeout = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "3");
            try {
                if (args != null && args.length > 0) {
                    eventBus.e(new ResultWrapper(3, args[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The reconnected flag is set by onReconnect. When it is set, this publishes code 11 and skips
     * subscribeMessages, so the existing subscription is not requested again. The flag is cleared
     * here and also at the start of every onMessage. A message arriving between reconnect and
     * connect therefore makes this take the subscribe path.
     */
    private a_3 onConnect = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "1");
            try {
                if (reconnected) {
                    ResultWrapper result = new ResultWrapper();
                    result.setCode(11);
                    result.setData("重连成功");
                    eventBus.e(result);
                    reconnected = false;
                } else {
                    subscribeMessages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * This checks length but not for a null args array, unlike the neighbouring handlers.
     */
    private a_3 onConnectError = new a_3() {
        @Override
        public void a(Object... args) {
            Log.i("ChatService", "2");
            try {
                if (args.length > 0) {
                    eventBus.e(new ResultWrapper(2, args[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Order matters. The unsubscribe request goes out while handlers are still attached. Then
     * handlers are removed and the socket is handed to d(). Timers are cancelled before the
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
            MessageDao.closeDatabase(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息体
     */
    public void sendMessage(final ChatMessage msg) {
        if (msg == null) {
            Log.e(TAG, "IMMessage can not be null");
            return;
        }
        try {
            String message = RequestFactory.createSendRequest(msg.getMessage(), msg.getTag());
            emit(message);
            scheduleTimer(msg.getTag());
            MessageDao.insertMessage(getApplicationContext(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新发送消息体
     */
    public void resendMessage(final ChatMessage msg) {
        if (msg == null) {
            Log.e(TAG, "IMMessage can not be null");
            return;
        }
        try {
            String message = RequestFactory.createSendRequest(msg.getMessage(), msg.getTag());
            emit(message);
            scheduleTimer(msg.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存消息到本地
     */
    public void saveMessage(ChatMessage msg) {
        MessageDao.insertMessage(getApplicationContext(), msg);
    }

    /**
     * 缓存消息
     */
    public void cacheMessage(ChatMessage msg) {
        MessageDao.insertMessage(getApplicationContext(), msg);
    }

    /**
     * The emptiness check and the request use message.getTag(), while the unread reset uses the
     * separate tag argument. A null message throws a NullPointerException before the try block.
     */
    public void sendTaggedMessage(final ChatMessage message, String messageContent, final String tag) {
        if (TextUtils.isEmpty(messageContent) || TextUtils.isEmpty(message.getTag())) {
            Log.e(TAG, "token or tag can not be null");
            return;
        }
        try {
            MessageDao.clearUnread(getApplicationContext(), tag);
            String tagRequest = RequestFactory.createCancelTagRequest(messageContent, message.getTag());
            emit(tagRequest);
            MessageDao.insertMessage(getApplicationContext(), message);
            scheduleTimer(message.getTag());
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
            socket.a("message", new Object[]{subscribe, new a_2() {
                @Override
                public void a(Object... args) {
                    if (args[0] != null) {
                        eventBus.e(new ResultWrapper(5, args[0].toString()));
                    } else if (args[1] != null) {
                        try {
                            JSONObject result = new JSONObject(args[1].toString());
                            if (result.has("welcome_msg")) {
                                welcomeMsg = result.getString("welcome_msg");
                            }
                            ResultWrapper resultWrapper = new ResultWrapper();
                            resultWrapper.setCode(1);
                            resultWrapper.setData(result);
                            eventBus.e(resultWrapper);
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
            if (TextUtils.isEmpty(welcomeMsg) || messageType == null) {
                return;
            }
            ChatMessage message = new ChatMessage();
            message.setReceived(true);
            message.setMessageType(messageType);
            message.setMessage(welcomeMsg);
            // Created times are in seconds, not milliseconds; for example, 1700000000123 ms
            // becomes 1700000000.
            message.setCreated(System.currentTimeMillis() / 1000L);
            ResultWrapper resultWrapper;
            switch (messageType) {
                case TEXT:
                    resultWrapper = new ResultWrapper();
                    resultWrapper.setCode(300);
                    resultWrapper.setData(message);
                    eventBus.e(resultWrapper);
                    break;
                case AI_MESSAGE:
                    resultWrapper = new ResultWrapper();
                    resultWrapper.setCode(2700);
                    resultWrapper.setData(message);
                    eventBus.e(resultWrapper);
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
            socket.a("message", new Object[]{aiRequest, new a_2() {
                @Override
                public void a(Object... args) {
                    if (args[0] != null) {
                        finalMessage.setRetryCount(0);
                        ResultWrapper result = new ResultWrapper();
                        result.setCode(2700);
                        result.setData("");
                        eventBus.e(result);
                    } else {
                        try {
                            finalMessage.setRetryCount(0);
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setMessageType(MessageType.AI_MESSAGE);
                            chatMessage.setCreated(System.currentTimeMillis() / 1000L);
                            chatMessage.setReceived(true);
                            String content = NetworkUtils.extractContent(args[1].toString());
                            chatMessage.setMessage(content);
                            ResultWrapper resultWrapper = new ResultWrapper();
                            resultWrapper.setCode(2700);
                            resultWrapper.setData(chatMessage);
                            eventBus.e(resultWrapper);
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
     * The request is sent before the room is marked read. messageContent is passed as the room id
     * and tag as the sender.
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
     * The request and the timer are keyed by userId, while unread count is cleared for tag. Only
     * messageContent and tag are checked for emptiness; userId is not.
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
            MessageDao.clearUnread(getApplicationContext(), tag);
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
            socket.a("message", new Object[]{message, new a_2() {
                @Override
                public void a(Object... args) {
                    if (args[0] == null) {
                        ResultWrapper resultWrapper = new ResultWrapper();
                        resultWrapper.setCode(2500);
                        c_2.a().e(resultWrapper);
                    }
                }
            }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearUnread(String tag) {
        MessageDao.clearUnread(getApplicationContext(), tag);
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
            MessageDao.updateState(getApplicationContext(), finalMessage.getMessage(), roomId);
            String message = RequestFactory.createSendRequest(finalMessage.getMessage(), finalMessage.getTag());
            emit(message);
            scheduleTimer(finalMessage.getTag());
            MessageDao.insertMessage(getApplicationContext(), finalMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载消息体
     */
    public List<ChatMessage> loadMessages(long currentUserId) {
        return MessageDao.queryMessages(getApplicationContext(), currentUserId);
    }

    /**
     * 更新未读消息数量
     */
    public void setUnreadCount(String from, int count) {
        MessageDao.updateUnreadCount(getApplicationContext(), from, count);
    }

    public void markRead(String roomId, String from) {
        MessageDao.markAsRead(getApplicationContext(), from, roomId);
    }

    /**
     * Keeps at most one pending timer per tag. A second call for a tag already in the map starts
     * nothing, so resends within the window share the first deadline. The entry is not removed
     * when the task fires; only cancelTimer or cancelAllTimers removes it. Until then, later calls
     * for that tag schedule nothing.
     */
    private void scheduleTimer(String tag) {
        try {
            if (!timers.containsKey(tag)) {
                final String key = tag;
                Timer timer = new Timer();
                timers.put(key, timer);
                // Fires once after 60000 ms (60 s) unless cancelled first. It publishes code 500
                // with the tag, records the tag in pendingTags and writes -1 as its unread count.
                // It runs on the Timer's own thread, not the thread that scheduled it.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ResultWrapper message = new ResultWrapper();
                        message.setCode(500);
                        message.setData(key);
                        eventBus.e(message);
                        pendingTags.add(key);
                        MessageDao.updateUnreadCount(getApplicationContext(), key, -1);
                    }
                }, 60000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown tags are ignored, so acknowledgements without a matching timer are harmless here.
     */
    private void cancelTimer(String tag) {
        Log.i("ChatService", "移除计时器");
        try {
            if (timers != null && timers.containsKey(tag)) {
                timers.get(tag).cancel();
                timers.remove(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every timer is cancelled while iterating, and the map is cleared only afterwards. Removing
     * entries inside the loop would break the key iteration.
     */
    private void cancelAllTimers() {
        try {
            for (String key : timers.keySet()) {
                timers.get(key).cancel();
                Log.i("ChatService", "移除所有计时器" + key);
            }
            timers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each handler is removed under the same event name it was attached with in onBind, so the
     * same listener objects must be passed.
     */
    public void unsubscribeMessages() {
        try {
            socket.c("connect", onConnect);
            socket.c("connect_error", onConnectError);
            socket.c("connect_timeout", onConnectTimeout);
            socket.c("disconnect", onDisconnect);
            socket.c("error", onError);
            socket.c("message", onMessage);
            socket.c("reconnect", onReconnect);
            socket.c("reconnect_attempt", onReconnectAttempt);
            socket.c("reconnect_error", onReconnectError);
            socket.c("reconnect_failed", onReconnectFailed);
            socket.c("reconnecting", onReconnecting);
            socket.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On error, the server's "message" text is published with code 3200, falling back to a fixed
     * default when the key is absent. Non-JSON error text is swallowed and publishes nothing.
     * Success publishes 3600 with an empty string.
     */
    public void cancelQueue() {
        try {
            emitWithCallback(RequestFactory.createCancelQueueRequest(), new a_2() {
                @Override
                public void a(Object... args) {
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
                            c_2.a().e(resultWrapper);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (args[1] != null) {
                        ResultWrapper resultWrapper = new ResultWrapper();
                        resultWrapper.setCode(3600);
                        resultWrapper.setData("");
                        eventBus.e(resultWrapper);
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
            emitWithCallback(RequestFactory.createFetchRequest(null, false), new a_2() {
                @Override
                public void a(Object... args) {
                    if (args != null && args.length > 0) {
                        try {
                            if (args[0] != null) {
                                JSONObject error = new JSONObject(args[0].toString());
                                if (error.has("message")) {
                                    String msg = error.getString("message");
                                    ResultWrapper resultWrapper = new ResultWrapper();
                                    resultWrapper.setCode(2900);
                                    resultWrapper.setData(msg);
                                    c_2.a().e(resultWrapper);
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
                                c_2.a().e(resultWrapper);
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

    /**
     * History is published once with code 2600 before any row is inserted, so listeners receive
     * the server list, not the stored rows. Rows whose id is already stored are skipped, so
     * repeated loads do not duplicate them. Uploads with extension "amr" are never stored from
     * history.
     */
    public void loadHistory(int sessionID, String historyStart, final int limit) {
        try {
            Object command = RequestFactory.createHistoryRequest(sessionID, historyStart, limit);
            emitWithCallback(command.toString(), new a_2() {
                @Override
                public void a(Object... args) {
                    if (args != null) {
                        int length = args.length;
                        try {
                            if (length > 0 && args[0] == null) {
                                JSONObject valuesObj = new JSONObject(args[1].toString());
                                List<ChatMessage> messageList = ResponseParser.parseHistory(valuesObj);
                                if (messageList != null) {
                                    int historySize = messageList.size();
                                    if (historySize > 0) {
                                        ResultWrapper resultWrapper = new ResultWrapper();
                                        resultWrapper.setCode(2600);
                                        resultWrapper.setData(messageList);
                                        c_2.a().e(resultWrapper);
                                    }
                                    for (int i = 0; i < historySize; i++) {
                                        ChatMessage chatMessage = messageList.get(i);
                                        if (chatMessage != null) {
                                            String type = chatMessage.getType();
                                            if (TextUtils.equals("chat.upload", type)) {
                                                UploadInfo uploadInfo = chatMessage.getUpload();
                                                // This returns from the whole acknowledgement, so
                                                // every history entry after the first upload with no
                                                // info is left unstored.
                                                if (uploadInfo == null) {
                                                    return;
                                                }
                                                if (!TextUtils.equals("amr", uploadInfo.getExtension())) {
                                                    String messageId = chatMessage.getId();
                                                    if (!MessageDao.hasMessage(getApplicationContext(), messageId)) {
                                                        MessageDao.insertMessage(getApplicationContext(), chatMessage);
                                                    }
                                                }
                                            } else {
                                                String messageId = chatMessage.getId();
                                                if (!MessageDao.hasMessage(getApplicationContext(), messageId)) {
                                                    MessageDao.insertMessage(getApplicationContext(), chatMessage);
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

    /**
     * The session is saved with the message text and tag before the request is sent, whatever the
     * outcome. Failure sets the retry count to -1 and success sets it to 0. Both publish code 3400
     * with data 1, so listeners must read the retry count to tell them apart.
     */
    public void withdrawMessage(final ChatMessage message) {
        try {
            String command = RequestFactory.createWithdrawRequest(message.getMessage(), message.getTag());
            UserInfoProvider.saveSession(getApplicationContext(), message.getMessage(), message.getTag());
            emitWithCallback(command, new a_2() {
                @Override
                public void a(Object... args) {
                    if (args[0] != null) {
                        message.setRetryCount(-1);
                        ResultWrapper resultWrapper = new ResultWrapper();
                        resultWrapper.setCode(3400);
                        resultWrapper.setData(1);
                        eventBus.e(resultWrapper);
                    } else if (args[1] != null) {
                        message.setRetryCount(0);
                        ResultWrapper resultWrapper = new ResultWrapper();
                        resultWrapper.setCode(3400);
                        resultWrapper.setData(1);
                        eventBus.e(resultWrapper);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The acknowledgement treats a null first argument as success and reads the reply from the
     * second. It takes the "message" object, parses it, and uses its tag to clear pendingTags and
     * the timer. It then saves the message and publishes code 1400. An error acknowledgement does
     * nothing here, so the timer still runs and later reports code 500. If socket is null, nothing
     * is sent and no acknowledgement arrives.
     */
    public void emit(final Object... argument) {
        if (socket != null) {
            socket.a("message", argument, new a_2() {
                @Override
                public void a(Object... args) {
                    if (args[0] == null) {
                        try {
                            JSONObject object = new JSONObject(args[1].toString());
                            JSONObject value = JsonUtils.getJsonObject(object, "message");
                            ChatMessage chatMessage = ResponseParser.parseMessage(value);
                            // The tag comes from the server's reply, not from the request. A reply
                            // whose tag differs from the one scheduled leaves the original timer
                            // running.
                            if (pendingTags.contains(chatMessage.getTag())) {
                                pendingTags.remove(chatMessage.getTag());
                            }
                            cancelTimer(chatMessage.getTag());
                            MessageDao.saveUserMessage(getApplicationContext(), chatMessage.getTag(), chatMessage);
                            ResultWrapper resultWrapper = new ResultWrapper();
                            resultWrapper.setCode(1400);
                            resultWrapper.setData(chatMessage);
                            eventBus.e(resultWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * The callback is packed into the argument array after the request. A null socket silently
     * drops both the request and the callback.
     */
    public void emitWithCallback(Object request, a_2 ack) {
        if (socket != null) {
            socket.a("message", new Object[]{request, ack});
        }
    }

    public class LocalBinder extends Binder {

        public MessageService getService() {
            return MessageService.this;
        }
    }

}
