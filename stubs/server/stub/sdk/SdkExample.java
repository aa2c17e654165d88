package stub.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.i.b.request.CategoryRequest;
import com.cyvelix.i.b.request.CommentRequest;
import com.cyvelix.i.b.request.ForumRequest;
import com.cyvelix.i.b.request.TicketFieldRequest;
import com.cyvelix.listener.TextCallback;
import com.cyvelix.model.Article;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import com.cyvelix.model.NameValue;
import com.cyvelix.request.SupportApi;
import com.cyvelix.request.module.listener.CategoryCallback;
import com.cyvelix.request.module.listener.CommentCallback;
import com.cyvelix.request.module.listener.ForumCallback;
import com.cyvelix.request.module.listener.TicketFieldCallback;
import com.cyvelix.user.UserInfo;
import com.cyvelix.util.ResourceUtils;
import com.cyvelix.util.UserInfoProvider;
import com.valvavia.cyvelix.FeedBackActivity;
import com.valvavia.cyvelix.HelpCenterTypeChildActivity;
import com.valvavia.cyvelix.HelpCenterTypeDetailsActivity;
import com.valvavia.cyvelix.ImageActivity;
import com.valvavia.cyvelix.LookFeedBackActivity;
import com.valvavia.cyvelix.ZaldaRixActivity;
import com.zaldarix.service.MessageService;
import com.zaldarix.ui.action.InlineClickSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The help-desk SDK's example: plays the host app's part. It saves the SDK user through
 * UserInfoProvider with helpAddress pointing at the REST stand-in, registers through SupportApi,
 * opens the help center and the ticket list, and prints what they show.
 * Run: mvn -B test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    public static final String APP_ID = "sdk-example-app";
    public static final String EMAIL = "user@example.com";

    private static SdkRestServer server;
    public static int categoryId;
    public static int forumId;
    public static int postId;

    /** The stand-in with the example's help center and ticket fields, started once per JVM. */
    public static synchronized SdkRestServer server() throws Exception {
        if (server == null) {
            server = new SdkRestServer();
            server.addApp(APP_ID);
            categoryId = server.addCategory("账户与支付");
            server.addCategory("租车指南");
            forumId = server.addForum(categoryId, "常见问题");
            server.addForum(categoryId, "支付方式");
            String image = server.addFile("guide.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            postId = server.addPost(forumId, "如何修改绑定的手机号",
                    "<p>在“我的”页面修改手机号，步骤见下图：</p><img src=\"" + image + "\"/>");
            for (int i = 1; i <= 104; i++) {
                server.addPost(forumId, "常见问题 " + i, "<p>答案 " + i + "</p>");
            }
            server.addTicketField("order_no", "订单号", true);
            server.addTicketField("city", "城市", false);
        }
        return server;
    }

    /** The host app's part: the SDK user, with helpAddress pointing at the stand-in. */
    public static void saveUser(Context context) throws Exception {
        UserInfo info = new UserInfo();
        info.setAppId(APP_ID);
        info.setEmail(EMAIL);
        info.setHelpAddress(server().address());
        UserInfoProvider.saveUserInfo(info, context);
    }

    public static String register(Context context, String email, String phone, String appId, String helpAddress) {
        final String[] result = new String[1];
        SupportApi.registerUser(context, new TextCallback() {
            @Override
            public void onSuccess(String string) {
                result[0] = "ok " + string;
            }

            @Override
            public void onError(String string) {
                result[0] = "error " + string;
            }
        }, email, phone, appId, helpAddress);
        await(() -> result[0] != null);
        return result[0];
    }

    /** The chat service the last chat opened is bound to. */
    public static MessageService chatService;
    private static ActivityController<ZaldaRixActivity> chatController;

    /**
     * Opens the chat as a host app does, with the SDK user saved and registered and the chat
     * stand-in named in sdk.chat.host. The permissions the chat asks for, if any, are granted, and
     * MessageService is bound the way Android binds it: Robolectric hands the chat the service's
     * binder, and the service gets the chat's intent.
     */
    public static ZaldaRixActivity openChat(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveUser(app);
        register(app, EMAIL, "", APP_ID, server().address());
        System.setProperty("sdk.chat.host", ChatServer.start());
        chatService = Robolectric.setupService(MessageService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class), chatService.new LocalBinder());
        chatController = Robolectric.buildActivity(ZaldaRixActivity.class, intent).setup();
        ZaldaRixActivity chat = chatController.get();
        await(() -> shadowOf(chat).getLastRequestedPermission() != null || shadowOf(app).peekNextStartedService() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        chatService.onBind(shadowOf(app).getNextStartedService());
        return chat;
    }

    /** Closes the chat opened last and its service. */
    public static void closeChat() {
        if (chatController != null) {
            chatController.pause().stop().destroy();
            chatController = null;
        }
        if (chatService != null) {
            chatService.onDestroy();
            chatService = null;
        }
    }

    /** Runs the main looper until the condition holds, while the SDK's requests run; fails the test if it does not within 10 s. */
    public static void await(BooleanSupplier condition) {
        await(condition, 10);
    }

    /** As await, for a condition that takes longer than 10 s of real time. */
    public static void await(BooleanSupplier condition, int seconds) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == seconds * 50) {
                StackTraceElement[] stack = new Throwable().getStackTrace();
                int at = 0;
                while (stack[at].getMethodName().equals("await")) at++;
                throw new AssertionError("the condition awaited at " + stack[at] + " did not come true within " + seconds + " s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static TextView text(Activity activity, String idName) {
        return activity.findViewById(ResourceUtils.getIdId(idName));
    }

    private final List<String> lines = new ArrayList<>();

    private void print(String label, Object what) {
        lines.add(label + ": " + what);
        System.out.println("[SdkExample] " + label + ": " + what);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String address = server().address();
        saveUser(context);
        print("registerUser with http://", register(context, EMAIL, "", APP_ID, "http://" + address));
        print("registerUser", register(context, EMAIL, "", APP_ID, address));

        HelpCenterTypeChildActivity help = Robolectric.buildActivity(HelpCenterTypeChildActivity.class).setup().get();
        ListView posts = help.findViewById(ResourceUtils.getIdId("kf5_help_center_listview"));
        await(() -> posts.getCount() > 2);
        print(text(help, "kf5_title").getText().toString(), (posts.getCount() - 2) + " posts, first " + title(posts, 1));
        EditText search = help.findViewById(ResourceUtils.getIdId("kf5_search_content_edittext"));
        search.setText("手机号");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> posts.getCount() == 3);
        print("search 手机号", title(posts, 1));
        posts.performItemClick(posts, 1, 1);
        Activity post = Robolectric.buildActivity(HelpCenterTypeDetailsActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        TextView content = text(post, "kf5_post_detail_content");
        await(() -> content.length() > 0);
        print("post " + text(post, "kf5_post_detail_title").getText(), content.getText());
        ((Spanned) content.getText()).getSpans(0, content.length(), InlineClickSpan.class)[0].onClick(content);
        Activity image = Robolectric.buildActivity(ImageActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        print("image", text(image, "kf5_indicator").getText());

        new CategoryRequest(context, new CategoryCallback() {
            public void onSuccess(int code, String message, int nextPage, List<Article> items) { print("categories", titles(items)); }
            public void onPageLoaded(int code, String message, int nextPage, List<Article> items) { }
            public void notifyError() { print("categories", "failed"); }
        }).loadPosts(false, "", 1, 10);
        new ForumRequest(context, new ForumCallback() {
            public void onSuccess(int code, String message, int nextPage, List<Article> items) { print("forums", titles(items)); }
            public void onPageLoaded(int code, String message, int nextPage, List<Article> items) { }
            public void notifyError() { print("forums", "failed"); }
        }).loadPostsPage(false, "", String.valueOf(categoryId), 1, 10);
        int printed = lines.size();
        await(() -> lines.size() == printed + 2);

        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        LinearLayout fields = feedBack.findViewById(ResourceUtils.getIdId("kf5_content_layout"));
        await(() -> fields.getChildCount() == 2);
        ((EditText) feedBack.findViewById(ResourceUtils.getIdId("kf5_activity_feed_back_content"))).setText("还车后押金没有退回");
        ((EditText) fields.getChildAt(0).findViewById(ResourceUtils.getIdId("kf5_user_field_value"))).setText("BB20261214");
        text(feedBack, "kf5_right_text_view").performClick();
        await(feedBack::isFinishing);
        print(text(feedBack, "kf5_title").getText().toString(), ShadowToast.getTextOfLatestToast());

        Activity tickets = Robolectric.buildActivity(LookFeedBackActivity.class).setup().get();
        ListView list = tickets.findViewById(ResourceUtils.getIdId("kf5_look_feed_back_listview"));
        await(() -> list.getCount() > 0);
        final Article ticket = (Article) list.getItemAtPosition(0);
        print(text(tickets, "kf5_title").getText().toString(), list.getCount() + " tickets, newest " + ticket.getDescription() + " " + ticket.getStatus());
        new TicketFieldRequest(context, new TicketFieldCallback() {
            public void onSuccess(int code, String message, List<NameValue> values) {
                for (NameValue value : values) print("field", value.getName() + "=" + value.getValue());
            }
            public void notifyError() { print("fields", "failed"); }
        }).loadTicketFields(false, "", ticket.getId());
        final CommentRequest comments = new CommentRequest(context, new CommentCallback() {
            public void onPageLoaded(int code, String message, int nextPage, List<Comment> items, Article request) {
                for (Comment comment : items) print("reply", comment.getContent() + " (" + comment.getAttachments().size() + " attachments)");
            }
            public void onSuccessFile(int code, String message, List<Attachment> attachments, File file) { }
            public void onSuccessPage(int code, String message, int page, Article request) { print("new reply", code); }
            public void notifyError() { print("replies", "failed"); }
        });
        Map<String, String> reply = new HashMap<>();
        reply.put("ticket_id", ticket.getId());
        reply.put("content", "押金已收到，谢谢");
        comments.loadComments(false, "", 1, reply);
        await(() -> lines.stream().anyMatch(line -> line.startsWith("new reply")));
        comments.loadCommentPage(false, "", ticket.getId(), 1, 10);
        await(() -> lines.stream().anyMatch(line -> line.startsWith("reply: 押金已收到")));
    }

    /** The chat: opened, a text sent, the agent's reply, the rating and the end. */
    @Test
    public void chat() throws Exception {
        ChatServer.agentOnline("小王");
        ZaldaRixActivity chat = openChat(new Intent());
        ListView rows = chat.findViewById(ResourceUtils.getIdId("kf5_listview"));
        await(() -> rows.getCount() > 0);
        print("chat " + text(chat, "kf5_title").getText(), chatRows(rows));
        EditText input = chat.findViewById(ResourceUtils.getIdId("kf5_chat_with_text"));
        input.setText("请问如何延长租期？");
        text(chat, "kf5_textview_send_message").performClick();
        await(() -> ChatServer.lastVisitorMessage() != null);
        ChatServer.agentSay("您可以在订单页面申请续租");
        await(() -> rows.getCount() == 3);
        print("chat sent and answered", chatRows(rows));
        ChatServer.askRating();
        int satisfied = ResourceUtils.getIdId("kf5_rating_satisfied");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(satisfied) != null);
        ShadowDialog.getLatestDialog().findViewById(satisfied).performClick();
        await(() -> rows.getCount() == 4);
        ChatServer.endSession();
        await(() -> "会话已结束".equals(text(chat, "kf5_title").getText().toString()));
        print("chat rated " + ChatServer.rating() + ", " + text(chat, "kf5_title").getText(), chatRows(rows));
        closeChat();
        ChatServer.reset();
    }

    private static String chatRows(ListView list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            com.zaldarix.protocol.ChatMessage row = (com.zaldarix.protocol.ChatMessage) list.getItemAtPosition(i);
            builder.append(row.getMessageType() == com.zaldarix.protocol.MessageType.SYSTEM ? "系统: " : row.isSent() ? "客服: " : "我: ").append(row.getAvatarUrl()).append(row.getRetryCount() < 0 ? " (发送失败)" : "").append("; ");
        }
        return builder.toString();
    }

    private static String title(ListView list, int position) {
        return ((Article) list.getItemAtPosition(position)).getTitle();
    }

    private static String titles(List<Article> items) {
        StringBuilder builder = new StringBuilder();
        for (Article item : items) builder.append(item.getTitle()).append("; ");
        return builder.toString();
    }
}
