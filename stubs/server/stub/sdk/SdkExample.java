package stub.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.listener.TextCallback;
import com.cyvelix.request.SupportApi;
import com.cyvelix.user.UserInfo;
import com.cyvelix.util.ResourceUtils;
import com.cyvelix.util.UserInfoProvider;
import com.valvavia.cyvelix.HelpCenterTypeChildActivity;
import com.valvavia.cyvelix.LookFeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** Runs the main looper until the condition holds, while the SDK's requests run (10 s at most). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        saveUser(context);
        System.out.println("registerUser: " + register(context, EMAIL, "", APP_ID, server().address()));

        Activity help = Robolectric.buildActivity(HelpCenterTypeChildActivity.class).setup().get();
        ListView posts = (ListView) help.findViewById(ResourceUtils.getIdId("kf5_help_center_listview"));
        await(() -> posts.getAdapter().getCount() > 2);
        System.out.println(text(help, "kf5_title").getText() + ": " + (posts.getAdapter().getCount() - 2) + " posts, first: "
                + ((com.cyvelix.model.Article2) posts.getAdapter().getItem(1)).getTitle());

        Activity tickets = Robolectric.buildActivity(LookFeedBackActivity.class).setup().get();
        ListView list = (ListView) tickets.findViewById(ResourceUtils.getIdId("kf5_look_feed_back_listview"));
        await(() -> list.getAdapter().getCount() > 0 || text(tickets, "kf5_look_feed_back_reminder_tv").isShown());
        System.out.println(text(tickets, "kf5_title").getText() + ": " + list.getAdapter().getCount() + " tickets, "
                + text(tickets, "kf5_look_feed_back_reminder_tv").getText());
    }
}
