package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cyvelix.util.ResourceUtils;
import com.cyvelix.util.UserInfoProvider;
import com.cyvelix.util.FileNameUtils;
import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.MessageType;
import com.zaldarix.protocol.StoragePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.sdk.ChatServer;
import stub.sdk.SdkExample;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String WELCOME = "您好，请问有什么可以帮您？";

    private ZaldaRixActivity chat;

    private ZaldaRixActivity open(String agent) throws Exception {
        ChatServer.agentOnline(agent);
        chat = SdkExample.openChat(new Intent());
        SdkExample.await(() -> agent.equals(title()));
        return chat;
    }

    private String title() {
        return SdkExample.text(chat, "kf5_title").getText().toString();
    }

    private List<ChatMessage> rows() {
        ListAdapter adapter = ((ListView) chat.findViewById(ResourceUtils.getIdId("kf5_listview"))).getAdapter();
        List<ChatMessage> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add((ChatMessage) adapter.getItem(i));
        }
        return rows;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (ChatMessage row : rows()) {
            texts.add(row.getAvatarUrl());
        }
        return texts;
    }

    @Test
    public void opensRegistersAsksPermissionsAndShowsTheAgentAndWelcome() throws Exception {
        open("小王");
        assertTrue(Arrays.asList(shadowOf(chat).getLastRequestedPermission().requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        assertTrue(UserInfoProvider.getUserModel(RuntimeEnvironment.getApplication()).getChatId().startsWith("chat-"));
        SdkExample.await(() -> texts().contains(WELCOME));
        assertEquals(Arrays.asList(WELCOME), texts());
    }

    private <T extends android.view.View> T view(String name) {
        return chat.findViewById(ResourceUtils.getIdId(name));
    }

    @Test
    public void sendsTextWithEmojiFromThePanel() throws Exception {
        open("小王");
        EditText input = view("kf5_chat_with_text");
        input.setText("你好");
        input.setSelection(input.length());
        view("kf5_chat_by_emoji").performClick();
        SdkExample.await(() -> view("kf5_gridview") != null);
        GridView grid = view("kf5_gridview");
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 20, 20);
        assertEquals("你好\uD83D\uDE00", input.getText().toString());
        view("kf5_textview_send_message").performClick();
        assertEquals("", input.getText().toString());
        SdkExample.await(() -> ChatServer.lastVisitorMessage() != null && rows().get(rows().size() - 1).getRetryCount() == 0);
        assertTrue(ChatServer.lastVisitorMessage().contains("\"msg\":\"你好\uD83D\uDE00\""));
        assertEquals("你好\uD83D\uDE00", texts().get(texts().size() - 1));
    }

    private View row(int position) {
        ListView list = view("kf5_listview");
        return list.getAdapter().getView(position, null, list);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivesTextImageVoiceAndFileThenCopiesSavesAndOpens() throws Exception {
        open("小王");
        String image = SdkExample.server().addFile("car.png", new byte[]{1, 2, 3});
        String voice = SdkExample.server().addFile("hello.amr", "#!AMR\n".getBytes());
        String file = SdkExample.server().addFile("合同.pdf", "%PDF".getBytes());
        ChatServer.agentSay("请查看合同");
        ChatServer.agentSendFile("car.png", "png", image);
        ChatServer.agentSendFile("hello.amr", "amr", voice);
        ChatServer.agentSendFile("合同.pdf", "pdf", file);
        SdkExample.await(() -> rows().size() == 5);
        List<MessageType> types = new ArrayList<>();
        for (ChatMessage m : rows()) {
            assertTrue(m.isSent());
            types.add(m.getMessageType());
        }
        assertEquals(Arrays.asList(MessageType.TEXT, MessageType.TEXT, MessageType.IMAGE, MessageType.VOICE, MessageType.FILE), types);

        row(1).findViewById(ResourceUtils.getIdId("kf5_message_item_with_text")).performLongClick();
        confirm();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请查看合同", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View imageRow = row(2);
        File saved = new File(StoragePaths.IMAGES_DIR + FileNameUtils.md5(image) + ".png");
        SdkExample.await(saved::exists);
        imageRow.findViewById(ResourceUtils.getIdId("kf5_message_item_with_image")).performLongClick();
        confirm();
        assertEquals("文件已保存在:\n" + StoragePaths.IMAGES_DIR, ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StoragePaths.RECORDER_DIR + FileNameUtils.md5(voice) + ".amr").exists());

        View fileView = row(4).findViewById(ResourceUtils.getIdId("kf5_message_item_with_file"));
        fileView.performLongClick();
        confirm();
        File downloaded = new File(StoragePaths.FILES_DIR + FileNameUtils.md5(file) + ".pdf");
        SdkExample.await(downloaded::exists);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(downloaded.getAbsolutePath()));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "Viewer";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(view, viewer);
        fileView.performClick();
        confirm();
        assertEquals(downloaded.getAbsolutePath(), shadowOf(chat).getNextStartedActivity().getData().toString());
    }

    @After
    public void tearDown() {
        SdkExample.closeChat();
    }
}
