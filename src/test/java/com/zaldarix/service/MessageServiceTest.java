package com.zaldarix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.ResultWrapper;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.sdk.ChatServer;
import stub.sdk.SdkExample;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    private final List<ResultWrapper> events = new ArrayList<>();
    private MessageService service;

    public void onEvent(ResultWrapper result) {
        synchronized (events) {
            events.add(result);
        }
    }

    private ResultWrapper find(int code) {
        synchronized (events) {
            for (ResultWrapper event : events) {
                if (event.getCode() == code) {
                    return event;
                }
            }
        }
        return null;
    }

    private ResultWrapper await(int code) {
        SdkExample.await(() -> find(code) != null);
        if (find(code) == null) {
            throw new AssertionError("no event " + code);
        }
        return find(code);
    }

    private List<String> said() {
        List<String> texts = new ArrayList<>();
        synchronized (events) {
            for (ResultWrapper event : events) {
                if (event.getCode() == 300) {
                    texts.add(((ChatMessage) event.getData()).getAvatarUrl());
                }
            }
        }
        return texts;
    }

    @Test
    public void subscribesOverTheSocketAndRelaysAnAgentsMessage() {
        System.setProperty("sdk.chat.host", ChatServer.start());
        ChatServer.agentOnline("小王");
        EventBus.getDefault().register(this);
        service = Robolectric.setupService(MessageService.class);
        service.onBind(new Intent().putExtra("url", "kchatid=chat-1&kf5_user_id=user-1&appid=" + SdkExample.APP_ID + "&version=1.4&uuid=u-1"));
        assertTrue(await(1).getData().toString().contains("welcome_msg"));

        service.fetchServerMessages();
        await(3300);
        assertTrue(ChatServer.agentSay("您好，订单号是多少？"));
        SdkExample.await(() -> said().contains("您好，订单号是多少？"));
        // the welcome text comes first, as a local message, then what the agent said
        assertEquals("[您好，请问有什么可以帮您？, 您好，订单号是多少？]", said().toString());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.onDestroy();
        }
        ChatServer.reset();
    }
}
