/*
 * Stand-in for the help desk's chat server that the SDK's MessageService reaches over Socket.IO 2
 * (Engine.IO 3), on loopback with all state in memory. Visitors are known by the connect query
 * (kchatid, else uuid; kf5_user_id is their user id). Each request arrives on the "message" event
 * as the JSON that com.zaldarix.task.RequestFactory builds, {"request":{"method","url","params"}},
 * and is answered through the acknowledgement with Node-style (err, data), both JSON text. Server
 * pushes are "message" events {"path":"sdk.push","value":{...}}. The server keeps each visitor's
 * history, queues visitors while no online agent is free, assigns agents, relays messages, takes
 * files uploaded to the REST stand-in by token (addUpload) and stores ratings. A run plays the
 * agents through the static methods; an agent serves one visitor at a time.
 */
package stub.sdk;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatServer {

    private static final String WELCOME = "您好，请问有什么可以帮您？";
    private static final String ROBOT = "智能客服";

    private static final class Visitor {
        String userId;
        SocketIOClient client;
        Agent agent;
        int chatId;
        int queueIndex = -1;
        int rating = -1;
        final List<JSONObject> history = new ArrayList<>();
        /** messages left while no agent served the visitor, handed over at assignment */
        final List<JSONObject> pending = new ArrayList<>();
    }

    private static final class Agent {
        int id;
        String name;
        /** 0 offline, 1 online, 2 online but takes no new visitors */
        int status;
        Visitor visitor;
        Visitor last;
    }

    private static SocketIOServer server;
    private static int port;
    private static final Map<String, Visitor> visitors = new HashMap<>();
    private static final Map<String, Agent> agents = new LinkedHashMap<>();
    private static final List<Visitor> queue = new ArrayList<>();
    private static final Map<String, JSONObject> uploads = new HashMap<>();
    private static final Map<String, String> answers = new LinkedHashMap<>();
    private static Agent current;
    private static Visitor lastVisitor;
    private static boolean aiMode;
    private static int nextId = 1;
    private static int nextChat = 1;

    private ChatServer() {
    }

    /** Starts the server once (a later call returns the same address) and returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            if (port == 0) {
                try (ServerSocket s = new ServerSocket(0)) {
                    port = s.getLocalPort();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(port);
            config.getSocketConfig().setReuseAddress(true);
            server = new SocketIOServer(config);
            server.addConnectListener(ChatServer::onConnect);
            server.addDisconnectListener(ChatServer::onDisconnect);
            server.addEventListener("message", String.class, (client, data, ack) -> onRequest(client, data, ack));
            server.start();
        }
        return "http://127.0.0.1:" + port;
    }

    /** Stops the server and keeps its state; start() brings it back on the same port. */
    public static void stop() {
        SocketIOServer s;
        synchronized (ChatServer.class) {
            s = server;
            server = null;
        }
        if (s != null) {
            s.stop(); // not under the lock: the disconnect listeners it runs take it
        }
    }

    /** Forgets every visitor, agent, upload, rating and answer. */
    public static synchronized void reset() {
        visitors.clear();
        agents.clear();
        queue.clear();
        uploads.clear();
        answers.clear();
        current = null;
        lastVisitor = null;
        aiMode = false;
    }

    /** Records a file the REST stand-in received and returns the token the visitor sends it by. */
    public static synchronized String addUpload(String name, String type, String url) {
        return newUpload(name, type, url).optString("token");
    }

    /** The agent named logs in (or comes back from busy) and takes the first visitors waiting. */
    public static synchronized void agentOnline(String name) {
        Agent a = agents.get(name);
        if (a == null) {
            a = new Agent();
            a.id = nextId++;
            a.name = name;
            agents.put(name, a);
        }
        a.status = 1;
        current = a;
        dispatch();
    }

    /** The current agent stays online with the visitor being served but takes no one new. */
    public static synchronized void agentBusy() {
        current.status = 2;
    }

    /** The current agent says text to the visitor being served; false when there is none. */
    public static synchronized boolean agentSay(String text) {
        Visitor v = current == null ? null : current.visitor;
        if (v == null) {
            return false;
        }
        deliver(v, message(v, "agent", "chat.msg", text, "", null));
        return true;
    }

    /** The current agent sends a file (type is its extension: jpg, amr, pdf...). */
    public static synchronized boolean agentSendFile(String name, String type, String url) {
        Visitor v = current == null ? null : current.visitor;
        if (v == null) {
            return false;
        }
        deliver(v, message(v, "agent", "chat.upload", name, "", newUpload(name, type, url)));
        return true;
    }

    /** The current agent asks the visitor served last to rate the chat. */
    public static synchronized void askRating() {
        Visitor v = current.visitor != null ? current.visitor : current.last;
        if (v != null) {
            push(v, json("rating", json("chat_id", v.chatId)));
        }
    }

    /** The current agent closes the chat being served and takes the next visitor waiting. */
    public static synchronized void endSession() {
        Visitor v = current.visitor;
        if (v != null) {
            current.visitor = null;
            v.agent = null;
            deliver(v, message(v, "system", "chat.system", "会话已结束", "", null));
            push(v, json("agent", agentJson(current, 0)));
        }
        dispatch();
    }

    /** The last message the visitor who connected last sent (chat message JSON), or null. */
    public static synchronized String lastVisitorMessage() {
        if (lastVisitor != null) {
            for (int i = lastVisitor.history.size() - 1; i >= 0; i--) {
                if ("visitor".equals(lastVisitor.history.get(i).optString("role"))) {
                    return lastVisitor.history.get(i).toString();
                }
            }
        }
        return null;
    }

    /** The rating of the visitor who connected last: 0 satisfied, 1 unsatisfied, -1 none. */
    public static synchronized int rating() {
        return lastVisitor == null ? -1 : lastVisitor.rating;
    }

    /** Visitors not chatting with an agent talk to the robot first. */
    public static synchronized void setAiMode(boolean on) {
        aiMode = on;
    }

    /** Teaches the robot an answer to questions containing keyword. */
    public static synchronized void aiLearn(String keyword, String answer) {
        answers.put(keyword, answer);
    }

    private static synchronized void onConnect(SocketIOClient client) {
        Visitor v = visitor(client);
        v.client = client;
        v.userId = client.getHandshakeData().getSingleUrlParam("kf5_user_id");
        lastVisitor = v;
    }

    private static synchronized void onDisconnect(SocketIOClient client) {
        Visitor v = visitor(client);
        if (v.client == client) {
            v.client = null;
        }
    }

    private static synchronized void onRequest(SocketIOClient client, String data, AckRequest ack) {
        Visitor v = visitor(client);
        try {
            JSONObject request = new JSONObject(data).getJSONObject("request");
            JSONObject p = request.optJSONObject("params");
            if (p == null) {
                p = new JSONObject();
            }
            String url = request.optString("url");
            switch (url) {
                case "listen_online_msg":
                    v.client = client;
                    JSONObject state = json("welcome_msg", WELCOME, "ai_enabled", aiMode && v.agent == null, "ai_text", ROBOT);
                    if (v.agent != null) {
                        state.put("status", "chatting").put("current_agent", agentJson(v.agent, v.agent.status));
                    } else {
                        state.put("status", queue.contains(v) ? "queue" : "none");
                    }
                    reply(ack, null, state);
                    break;
                case "listen_offline_msg":
                    if (v.client == client) {
                        v.client = null;
                    }
                    reply(ack, null, json());
                    break;
                case "send_message":
                    send(v, p, ack);
                    break;
                case "ai_message":
                    if (!aiMode) {
                        reply(ack, json("message", "智能客服未开启"), null);
                        break;
                    }
                    String question = p.optString("msg");
                    String answer = "没有找到相关答案，您可以转人工客服";
                    for (Map.Entry<String, String> e : answers.entrySet()) {
                        if (question.contains(e.getKey())) {
                            answer = e.getValue();
                            break;
                        }
                    }
                    reply(ack, null, json("content", answer));
                    break;
                case "assign_agent":
                    if (v.agent != null) {
                        reply(ack, null, json("index", 0));
                        push(v, json("agent", agentJson(v.agent, v.agent.status)));
                        break;
                    }
                    if (!anyOnline()) {
                        reply(ack, json("message", "没有客服在线"), null);
                        break;
                    }
                    if (!queue.contains(v)) {
                        queue.add(v);
                    }
                    v.queueIndex = queue.indexOf(v);
                    reply(ack, null, json("index", v.queueIndex));
                    dispatch();
                    break;
                case "cancel_queue":
                    if (!queue.remove(v)) {
                        reply(ack, json("message", "您不在排队中"), null);
                        break;
                    }
                    v.queueIndex = -1;
                    reply(ack, null, json("status", "none"));
                    dispatch();
                    break;
                case "history_msg":
                    reply(ack, null, json("history", new JSONArray(history(v, p.optInt("from_id"), p.optString("order"), p.optInt("num")))));
                    break;
                case "rating":
                    v.rating = p.getInt("rating");
                    reply(ack, null, json("rating", v.rating));
                    break;
                default:
                    reply(ack, json("message", "未知请求：" + url), null);
            }
        } catch (JSONException e) {
            reply(ack, json("message", "请求格式错误"), null);
        }
    }

    /**
     * A text, or a file uploaded earlier (upload_token). A resend of the same tag and content is
     * answered with the message already stored.
     */
    private static void send(Visitor v, JSONObject p, AckRequest ack) {
        String tag = p.optString("v");
        String token = p.optString("upload_token", null);
        JSONObject upload = token == null ? null : uploads.get(token);
        if (token != null && upload == null) {
            reply(ack, json("message", "文件不存在"), null);
            return;
        }
        String text = upload == null ? p.optString("msg") : upload.optString("name");
        for (JSONObject m : v.history) {
            if (tag.equals(m.optString("v")) && text.equals(m.optString("msg"))) {
                reply(ack, null, json("message", m));
                return;
            }
        }
        JSONObject m = message(v, "visitor", upload == null ? "chat.msg" : "chat.upload", text, tag, upload);
        v.history.add(m);
        if (v.agent == null) {
            v.pending.add(m);
        }
        reply(ack, null, json("message", m));
    }

    /**
     * Messages after fromId in ascending order, or before it (all when 0) in descending order;
     * num 0 means no limit.
     */
    private static List<JSONObject> history(Visitor v, int fromId, String order, int num) {
        boolean desc = "desc".equals(order);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : v.history) {
            int id = m.optInt("id");
            if (desc ? fromId == 0 || id < fromId : id > fromId) {
                list.add(desc ? 0 : list.size(), m);
            }
        }
        return num > 0 && list.size() > num ? list.subList(0, num) : list;
    }

    /** Assigns free agents to the visitors waiting longest, then tells the others their place. */
    private static void dispatch() {
        while (!queue.isEmpty()) {
            Agent a = null;
            for (Agent x : agents.values()) {
                if (x.status == 1 && x.visitor == null) {
                    a = x;
                    break;
                }
            }
            if (a == null) {
                break;
            }
            Visitor v = queue.remove(0);
            v.queueIndex = -1;
            a.visitor = v;
            a.last = v;
            v.agent = a;
            v.chatId = nextChat++;
            JSONObject value = json("agent", agentJson(a, a.status));
            if (!v.pending.isEmpty()) {
                put(value, "messages", new JSONArray(v.pending));
                v.pending.clear();
            }
            push(v, value);
        }
        boolean online = anyOnline();
        for (Visitor v : new ArrayList<>(queue)) {
            if (!online) {
                queue.remove(v);
                v.queueIndex = -1;
                push(v, json("queue_update", json("status", "offline", "index", -1)));
            } else if (v.queueIndex != queue.indexOf(v)) {
                v.queueIndex = queue.indexOf(v);
                push(v, json("queue_update", json("status", "online", "index", v.queueIndex)));
            }
        }
    }

    private static boolean anyOnline() {
        for (Agent a : agents.values()) {
            if (a.status > 0) {
                return true;
            }
        }
        return false;
    }

    private static void deliver(Visitor v, JSONObject m) {
        v.history.add(m);
        push(v, json("messages", new JSONArray(List.of(m))));
    }

    private static Visitor visitor(SocketIOClient client) {
        String key = client.getHandshakeData().getSingleUrlParam("kchatid");
        if (key == null || key.isEmpty() || "null".equals(key)) {
            key = "uuid:" + client.getHandshakeData().getSingleUrlParam("uuid");
        }
        return visitors.computeIfAbsent(key, k -> new Visitor());
    }

    private static JSONObject message(Visitor v, String role, String type, String text, String tag, JSONObject upload) {
        Agent a = v.agent;
        JSONObject m = json("id", nextId++, "chat_id", v.chatId, "created", System.currentTimeMillis() / 1000L,
                "msg", text, "name", "agent".equals(role) ? a.name : "", "is_read", 0, "role", role, "type", type,
                "user_id", "agent".equals(role) ? String.valueOf(a.id) : v.userId, "v", tag);
        if (upload != null) {
            put(m, "upload_id", upload.optInt("id"));
            put(m, "Upload", upload);
        }
        return m;
    }

    private static JSONObject newUpload(String name, String type, String url) {
        int id = nextId++;
        JSONObject upload = json("id", id, "name", name, "type", type, "url", url, "size", 0,
                "created", System.currentTimeMillis() / 1000L, "token", "upload-" + id);
        uploads.put("upload-" + id, upload);
        return upload;
    }

    private static JSONObject agentJson(Agent a, int status) {
        return json("id", a.id, "name", a.name, "display_name", a.name, "status", status, "welcome_msg", WELCOME);
    }

    private static void push(Visitor v, JSONObject value) {
        if (v != null && v.client != null) {
            v.client.sendEvent("message", json("path", "sdk.push", "value", value).toString());
        }
    }

    private static void reply(AckRequest ack, JSONObject err, JSONObject data) {
        if (ack.isAckRequested()) {
            ack.sendAckData(err == null ? null : err.toString(), data == null ? null : data.toString());
        }
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            put(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
