package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cyvelix.util.ResourceUtils;
import com.cyvelix.util.UserInfoProvider;
import com.zaldarix.protocol.ChatMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        ListAdapter adapter = ((android.widget.ListView) chat.findViewById(ResourceUtils.getIdId("kf5_listview"))).getAdapter();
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

    @After
    public void tearDown() {
        SdkExample.closeChat();
    }
}
