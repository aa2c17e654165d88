/*
 * Drives the customer-service chat screen end to end under Robolectric against a stub chat server.
 * It covers the welcome, text with emoji, received media, failed and resent messages, rating,
 * queueing, the robot, history paging, gallery and camera images, voice and shared content. Most
 * tests start with open(), which puts an agent online and waits until the title shows that agent.
 * They then act on views found by resource name and poll with SdkExample.await until the
 * asynchronous server round trip appears in the list. rows(), texts() and row() read the list's
 * adapter rather than the screen, and confirm() presses the latest alert's positive button. The
 * chat field is shared by the helpers and tearDown, which closes the chat and resets the server so
 * no state carries into the next test.
 */
package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cyvelix.util.ResourceUtils;
import com.cyvelix.util.UserInfoProvider;
import com.cyvelix.image.ImageSelectorActivity;
import com.cyvelix.util.FileNameUtils;
import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.MessageType;
import com.zaldarix.protocol.ResultWrapper;
import com.zaldarix.protocol.StoragePaths;
import com.zaldarix.task.RequestFactory;
import com.zaldarix.ui.action.AudioPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import io.socket.client.IO;
import io.socket.client.Socket;

import stub.sdk.ChatServer;
import stub.sdk.SdkExample;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String WELCOME = "您好，请问有什么可以帮您？";

    /**
     * The activity under test, set by open() or directly by tests that need a special start; every
     * helper reads views from it, so it must be set before any helper runs.
     */
    private ZaldaRixActivity chat;

    /**
     * Marks the agent online before opening so the server can assign that agent; returns only once
     * the title equals the agent name, which is how the test knows the session is assigned.
     */
    private ZaldaRixActivity open(String agent) throws Exception {
        ChatServer.agentOnline(agent);
        chat = SdkExample.openChat(new Intent());
        SdkExample.await(() -> agent.equals(title()));
        return chat;
    }

    private String title() {
        return SdkExample.text(chat, "kf5_title").getText().toString();
    }

    /**
     * Copies every adapter item into a list in display order; a missing adapter gives an empty
     * list instead of a failure, so awaits can poll before the list is ready.
     */
    private List<ChatMessage> rows() {
        ListAdapter adapter = ((ListView) chat.findViewById(ResourceUtils.getIdId("kf5_listview"))).getAdapter();
        List<ChatMessage> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add((ChatMessage) adapter.getItem(i));
        }
        return rows;
    }

    /**
     * Collects each row's getAvatarUrl value; the tests compare these values with the text of the
     * messages sent and received.
     */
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
        // Opening the chat must have requested the phone-state permission.
        assertTrue(Arrays.asList(shadowOf(chat).getLastRequestedPermission().requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        // Registration gave the stored user a chat id with the chat- prefix.
        assertTrue(UserInfoProvider.getUserModel(RuntimeEnvironment.getApplication()).getChatId().startsWith("chat-"));
        SdkExample.await(() -> texts().contains(WELCOME));
        // Only the welcome is listed, so nothing else was added on open.
        assertEquals(Arrays.asList(WELCOME), texts());
        // the welcome has no time of its own: its date header shows now
        String date = ((TextView) row(0).findViewById(ResourceUtils.getIdId("kf5_tvDate"))).getText().toString();
        // Compares only the first ten characters, the yyyy-MM-dd part, so whatever follows the
        // date does not matter.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), date.substring(0, 10));
    }

    /**
     * Generic, so the caller's variable type picks the cast; it returns null while the view is
     * absent from the layout, which the awaits below rely on.
     */
    private <T extends android.view.View> T view(String name) {
        return chat.findViewById(ResourceUtils.getIdId(name));
    }

    @Test
    public void sendsTextWithEmojiFromThePanel() throws Exception {
        open("小王");
        EditText input = view("kf5_chat_with_text");
        input.setText("你好");
        // Puts the cursor at the end so the emojis are inserted after the typed text.
        input.setSelection(input.length());
        view("kf5_chat_by_emoji").performClick();
        // Waits for the grid to exist before reading positions or clicking items.
        SdkExample.await(() -> view("kf5_gridview") != null);
        // the panel opens below the input row, not over it
        int[] row = new int[2], panel = new int[2];
        view("kf5_agent_frame_layout").getLocationInWindow(row);
        view("kf5_layout_container").getLocationInWindow(panel);
        // The row must have a positive height, else the position check would pass trivially; the
        // panel's top must be at or below the row's bottom edge.
        assertTrue(view("kf5_agent_frame_layout").getHeight() > 0 && panel[1] >= row[1] + view("kf5_agent_frame_layout").getHeight());
        GridView grid = view("kf5_gridview");
        // The three clicks at positions 0, 1 and 20 together leave exactly one emoji after the
        // text, as the assert below expects.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 20, 20);
        assertEquals("你好\uD83D\uDE00", input.getText().toString());
        view("kf5_textview_send_message").performClick();
        // Sending clears the input at once, before the server answers.
        assertEquals("", input.getText().toString());
        // Waits until the server has seen the message and the last row's retry count is 0, which
        // these tests treat as accepted.
        SdkExample.await(() -> ChatServer.lastVisitorMessage() != null && rows().get(rows().size() - 1).getRetryCount() == 0);
        // The JSON the server received must carry the text with the emoji intact.
        assertTrue(ChatServer.lastVisitorMessage().contains("\"msg\":\"你好\uD83D\uDE00\""));
        assertEquals("你好\uD83D\uDE00", texts().get(texts().size() - 1));
    }

    /**
     * Builds a new view for the position with nothing to reuse, so its listeners are bound to that
     * row even when it is off screen; it is not the view shown in the list.
     */
    private View row(int position) {
        ListView list = view("kf5_listview");
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Idling the main looper after the click runs whatever the button posted, so its effects are
     * visible to the next assertion.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivesTextImageVoiceAndFileThenCopiesSavesAndOpens() throws Exception {
        open("小王");
        // Each addFile returns the download URL; the MD5 of that URL names the local copy checked
        // later.
        String image = SdkExample.server().addFile("car.png", new byte[]{1, 2, 3});
        String voice = SdkExample.server().addFile("hello.amr", "#!AMR\n".getBytes());
        String file = SdkExample.server().addFile("合同.pdf", "%PDF".getBytes());
        ChatServer.agentSay("请查看合同");
        ChatServer.agentSendFile("car.png", "png", image);
        ChatServer.agentSendFile("hello.amr", "amr", voice);
        ChatServer.agentSendFile("合同.pdf", "pdf", file);
        // Five rows: the welcome, the text, then the image, voice and file in the order sent.
        SdkExample.await(() -> rows().size() == 5);
        List<MessageType> types = new ArrayList<>();
        for (ChatMessage m : rows()) {
            // Every received row counts as sent.
            assertTrue(m.isSent());
            types.add(m.getMessageType());
        }
        assertEquals(Arrays.asList(MessageType.TEXT, MessageType.TEXT, MessageType.IMAGE, MessageType.VOICE, MessageType.FILE), types);

        // Long-pressing the text offers to copy it; confirming puts it on the clipboard.
        row(1).findViewById(ResourceUtils.getIdId("kf5_message_item_with_text")).performLongClick();
        confirm();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请查看合同", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View imageRow = row(2);
        // Images download without any action, into IMAGES_DIR under the MD5 of their URL plus the
        // extension.
        File saved = new File(StoragePaths.IMAGES_DIR + FileNameUtils.md5(image) + ".png");
        SdkExample.await(saved::exists);
        // Long-pressing the image and confirming saves it and reports the folder in a toast.
        imageRow.findViewById(ResourceUtils.getIdId("kf5_message_item_with_image")).performLongClick();
        confirm();
        assertEquals("文件已保存在:\n" + StoragePaths.IMAGES_DIR, ShadowToast.getTextOfLatestToast());
        // The voice was also fetched without any action, into RECORDER_DIR.
        assertTrue(new File(StoragePaths.RECORDER_DIR + FileNameUtils.md5(voice) + ".amr").exists());

        // Files, unlike images and voice, download only after a long-press and a confirm.
        View fileView = row(4).findViewById(ResourceUtils.getIdId("kf5_message_item_with_file"));
        fileView.performLongClick();
        confirm();
        File downloaded = new File(StoragePaths.FILES_DIR + FileNameUtils.md5(file) + ".pdf");
        SdkExample.await(downloaded::exists);
        // Registers a PDF viewer with the package manager so the view intent can resolve to an
        // activity.
        ComponentName viewer = new ComponentName("viewer", "viewer.PdfViewer");
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
        // Clicking the downloaded file asks for confirmation, then starts a view intent with its
        // local uri and the PDF MIME type.
        fileView.performClick();
        confirm();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(Uri.fromFile(downloaded), opened.getData());
        assertEquals("application/pdf", opened.getType());
    }

    /** The chat service's connection events (2 to 11) as they come. */
    public static class Connection {
        /**
         * Codes received so far; the posting thread and the test thread share the list, so every
         * access locks it.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * EventBus calls this method by name once the object is registered; codes of 20 and above
         * are ignored.
         */
        public void onEvent(ResultWrapper result) {
            if (result.getCode() < 20) {
                synchronized (codes) {
                    codes.add(result.getCode());
                }
            }
        }

        /**
         * Locked membership check, polled by await from the test thread.
         */
        boolean saw(int code) {
            synchronized (codes) {
                return codes.contains(code);
            }
        }
    }

    @Test
    public void aSendWithNoConnectionFailsAndIsResent() throws Exception {
        open("小王");
        Connection connection = new Connection();
        EventBus.getDefault().register(connection);
        // Stopping the server must produce code 4 before the send, so the message goes out with no
        // connection.
        ChatServer.stop();
        SdkExample.await(() -> connection.saw(4));
        EditText input = view("kf5_chat_with_text");
        input.setText("还车地点在哪里");
        view("kf5_textview_send_message").performClick();
        // Keeps the row object itself, because its retry count changes in place when the send
        // fails.
        ChatMessage sent = rows().get(rows().size() - 1);
        // the send fails when its 60 s timer (a java.util.Timer, in real time) runs out
        SdkExample.await(() -> sent.getRetryCount() == -1, 65);
        TextView state = row(rows().size() - 1).findViewById(ResourceUtils.getIdId("kf5_message_item_state"));
        assertEquals("发送失败，点击重发", state.getText().toString());

        // After the restart, code 11 must arrive before the resend, else the retry would also go
        // out with no connection.
        ChatServer.start();
        SdkExample.await(() -> connection.saw(11));
        // Clicking the failure state opens a dialog whose positive button carries the resend
        // label.
        state.performClick();
        SdkExample.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("重发", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm();
        // The resent message is again the last row and the failed copy is gone, so the text
        // appears exactly once.
        ChatMessage resent = rows().get(rows().size() - 1);
        assertEquals("还车地点在哪里", resent.getAvatarUrl());
        SdkExample.await(() -> resent.getRetryCount() == 0);
        assertEquals(0, resent.getRetryCount());
        assertEquals(1, Collections.frequency(texts(), "还车地点在哪里"));
        // Unregisters so later tests do not feed this listener.
        EventBus.getDefault().unregister(connection);
    }

    @Test
    public void ratesWhenTheAgentAsksAndShowsTheEnd() throws Exception {
        open("小王");
        // The server's rating request opens a plain Dialog rather than an AlertDialog, hence
        // ShadowDialog.
        ChatServer.askRating();
        SdkExample.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog rating = ShadowDialog.getLatestDialog();
        // Choosing satisfied sends the rating, closes the dialog and adds a thank-you row; the
        // server records the rating as 0.
        rating.findViewById(ResourceUtils.getIdId("kf5_rating_satisfied")).performClick();
        SdkExample.await(() -> texts().contains("感谢您的评价"));
        assertEquals(0, ChatServer.rating());
        assertTrue(!rating.isShowing());
        // Ending the session changes the title and adds a system row as the last entry.
        ChatServer.endSession();
        SdkExample.await(() -> "会话已结束".equals(title()) && texts().contains("会话已结束"));
        assertEquals(MessageType.SYSTEM, rows().get(rows().size() - 1).getMessageType());
    }

    @Test
    public void queuesWithNoAgentFreeUpdatesThePlaceThenCancelsToLeaveAMessage() throws Exception {
        // The agent is online but busy, so new visitors are queued.
        ChatServer.agentOnline("小王");
        ChatServer.agentBusy();
        // A second visitor joins on its own socket with its own chat id and user id; forceNew
        // keeps it from sharing an existing connection.
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "kchatid=other&kf5_user_id=99&appid=" + SdkExample.APP_ID + "&uuid=other";
        Socket other = IO.socket(ChatServer.start(), options);
        other.connect();
        Object[] ahead = new Object[1];
        // Stores the fetch callback's second argument; waiting for it makes sure the other visitor
        // is queued first, which puts this chat in second place.
        other.emit("message", new Object[]{RequestFactory.createFetchRequest(null, false)}, args -> ahead[0] = args[1]);
        SdkExample.await(() -> ahead[0] != null);
        chat = SdkExample.openChat(new Intent());
        SdkExample.await(() -> texts().contains("您处于排队中的第2位；"));
        assertEquals("排队中...", title());
        // A second agent coming online takes the first visitor, moving this chat to first place.
        ChatServer.agentOnline("小李");
        SdkExample.await(() -> texts().contains("您处于排队中的第1位"));

        // The cancel control sits on the queue row, found by its text.
        row(texts().indexOf("您处于排队中的第1位")).findViewById(ResourceUtils.getIdId("kf5_message_item_cancel_queue")).performClick();
        SdkExample.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm();
        SdkExample.await(() -> "已取消排队".equals(title()));
        // Cancelling starts FeedBackActivity and removes the queue row.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!texts().contains("您处于排队中的第1位"));
        other.disconnect();
    }

    @Test
    public void asksTheRobotThenForAHumanAgent() throws Exception {
        // Robot mode with one learned question and answer; the title shows the robot label until
        // the handover.
        ChatServer.setAiMode(true);
        ChatServer.aiLearn("押金", "押金将在还车后7天内退回");
        ChatServer.agentOnline("小王");
        chat = SdkExample.openChat(new Intent());
        SdkExample.await(() -> "智能客服".equals(title()));
        ((EditText) view("kf5_ai_text_view")).setText("押金什么时候退");
        view("kf5_ai_textview_send_message").performClick();
        SdkExample.await(() -> texts().contains("押金将在还车后7天内退回"));
        // Asking for a human hands the chat to the online agent, whose name replaces the title.
        view("kf5_ai_to_agent_btn").performClick();
        SdkExample.await(() -> "小王".equals(title()));
        assertEquals("小王", title());
    }

    @Test
    public void showsHistoryFromTheServerAndOlderPagesFromTheDatabaseAtTheTop() throws Exception {
        open("小王");
        ChatServer.agentSay("消息1");
        ChatServer.agentSay("消息2");
        // The 1.1 s pause puts the first two messages in an earlier second than the other
        // eighteen, since a message's id is the second it was sent in.
        Thread.sleep(1100);
        for (int i = 3; i <= 20; i++) {
            ChatServer.agentSay("消息" + i);
        }
        SdkExample.await(() -> texts().contains("消息20"));
        // The message sent while the chat is closed arrives only when it reopens.
        SdkExample.closeChat();
        ChatServer.agentSay("您还在吗");

        chat = SdkExample.openChat(new Intent());
        SdkExample.await(() -> texts().contains("您还在吗"));
        // 19 rows: the eighteen from 消息3 to 消息20 plus the new one; 消息1 and 消息2 are not loaded on
        // reopen.
        assertEquals(19, texts().size());
        assertEquals("消息3", texts().get(0));
        ListView list = view("kf5_listview");
        // Selecting the first row and then reporting an idle scroll state at the top triggers the
        // load of the older page.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        chat.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("消息1", "消息2", "消息3"), texts().subList(0, 3));
        // The older page adds 消息1 and 消息2 on top: 19 + 2 = 21.
        assertEquals(21, texts().size());
    }

    @Test
    public void sendsImagesFromTheGalleryAndTheCameraCompressedUploadedAndShown() throws Exception {
        open("小王");
        // A 64×48 PNG in the public DCIM folder, where the gallery looks for images.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "car.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view("kf5_chat_by_others").performClick();
        SdkExample.await(() -> view("kf5_textview_choice_from_image") != null);
        view("kf5_textview_choice_from_image").performClick();
        // The chat starts the gallery for a result; the test builds the gallery from that same
        // intent.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        ImageSelectorActivity gallery = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        ListView images = gallery.findViewById(ResourceUtils.getIdId("kf5_image_list"));
        // The first gallery item is the photo's absolute path.
        assertEquals(photo.getAbsolutePath(), images.getItemAtPosition(0));
        images.performItemClick(null, 0, 0);
        // Hands the gallery's result back to the chat as if the gallery had finished.
        shadowOf(chat).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Row 0 is the welcome and row 1 the image, once the server accepts it.
        SdkExample.await(() -> rows().size() == 2 && rows().get(1).getRetryCount() == 0);
        ChatMessage sent = rows().get(1);
        assertEquals(MessageType.IMAGE, sent.getMessageType());
        // The row keeps the local path as metadata and the uploaded https URL as its tag; the
        // server received a chat.upload message.
        assertEquals(photo.getAbsolutePath(), sent.getAttachment().getMetadata());
        assertTrue(sent.getAttachment().getTag().startsWith("https://"));
        assertTrue(ChatServer.lastVisitorMessage().contains("\"type\":\"chat.upload\""));
        // Tapping the image opens a preview with the local path in the url extra.
        row(1).findViewById(ResourceUtils.getIdId("kf5_message_item_with_image")).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), preview.getStringExtra("url"));

        Thread.sleep(1100); // a message's id is the second it was sent in: the photo goes out a second later
        view("kf5_textview_choice_from_camera").performClick();
        // The camera needs permission first; the test grants it and calls the result callback
        // itself with all-zero results, that is, all granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains("android.permission.CAMERA"));
        shadowOf(chat.getApplication()).grantPermissions(asked.requestedPermissions);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // Writes a JPEG to the output uri named in the capture intent, then returns RESULT_OK so
        // the chat sends that file.
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, new Intent());
        SdkExample.await(() -> rows().size() == 3 && rows().get(2).getRetryCount() == 0);
        assertEquals(MessageType.IMAGE, rows().get(2).getMessageType());
    }

    @Test
    public void recordsSendsAndPlaysAVoiceMessage() throws Exception {
        open("小王");
        view("kf5_chat_by_voice").performClick();
        View record = view("kf5_recordButton");
        // The first long-press only asks for the microphone permission; after it is granted, the
        // second long-press starts recording.
        record.performLongClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains("android.permission.RECORD_AUDIO"));
        shadowOf(chat.getApplication()).grantPermissions(asked.requestedPermissions);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        record.performLongClick();
        // Recording creates exactly one file in RECORDER_DIR.
        File[] recorded = new File(StoragePaths.RECORDER_DIR).listFiles();
        assertEquals(1, recorded.length);
        // Writes bytes into the recording before the finger lifts, so the file that is sent has
        // content.
        Files.write(recorded[0].toPath(), "#!AMR\n".getBytes());
        // Lifting the finger ends the recording and sends the file; the server message names it.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        SdkExample.await(() -> rows().size() == 2 && rows().get(1).getRetryCount() == 0);
        ChatMessage voice = rows().get(1);
        assertEquals(MessageType.VOICE, voice.getMessageType());
        assertTrue(voice.getAttachment().getTag().startsWith("https://"));
        assertTrue(ChatServer.lastVisitorMessage().contains(recorded[0].getName()));

        // Tells the shadow player that this file lasts 2000 ms with no preparation delay, so it
        // can start playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded[0].getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        row(1).findViewById(ResourceUtils.getIdId("kf5_message_item_with_voice")).performClick();
        // Reads AudioPlayer's private player field on its shared instance to check that playback
        // started.
        Field player = AudioPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(AudioPlayer.getInstance())).isPlaying());
    }

    @Test
    public void sendsTextAndAnImageSharedFromAnotherAppIntoTheChat() throws Exception {
        open("小王");
        SdkExample.closeChat();
        // A plain-text share opens the chat and sends the text at once.
        chat = SdkExample.openChat(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "订单号 BB20261214"));
        SdkExample.await(() -> ChatServer.lastVisitorMessage() != null && rows().get(rows().size() - 1).getRetryCount() == 0);
        assertTrue(ChatServer.lastVisitorMessage().contains("\"msg\":\"订单号 BB20261214\""));
        assertEquals("订单号 BB20261214", texts().get(texts().size() - 1));

        SdkExample.closeChat();
        // For a file uri share, the row keeps the file's own path.
        File photo = new File(chat.getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Thread.sleep(1100); // a message's id is the second it was sent in: the image goes out a second later
        chat = SdkExample.openChat(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo)));
        SdkExample.await(() -> rows().get(rows().size() - 1).getMessageType() == MessageType.IMAGE && rows().get(rows().size() - 1).getRetryCount() == 0);
        assertEquals(photo.getAbsolutePath(), rows().get(rows().size() - 1).getAttachment().getMetadata());

        // by another app's FileProvider: a content uri with no _data column, copied into the cache
        SdkExample.closeChat();
        Thread.sleep(1100); // likewise for the next image
        Files.copy(photo.toPath(), new File(chat.getFilesDir(), "photo.png").toPath());
        // Registers SharedFiles under the authority the uri names; it serves photo.png copied into
        // the files dir.
        Robolectric.buildContentProvider(SharedFiles.class).create("other.app.files");
        chat = SdkExample.openChat(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://other.app.files/shared/photo.png")));
        // The chat copies the stream into its cache under the uri's last segment, and that copy is
        // the path the row keeps.
        String copy = new File(chat.getCacheDir(), "photo.png").getAbsolutePath();
        SdkExample.await(() -> copy.equals(lastImage()));
        assertEquals(copy, lastImage());
    }

    /** The local path of the last row when it is an image the server took. */
    private String lastImage() {
        // Returns null until the last row is an accepted image, so await keeps polling.
        ChatMessage last = rows().get(rows().size() - 1);
        return last.getMessageType() == MessageType.IMAGE && last.getRetryCount() == 0 ? last.getAttachment().getMetadata() : null;
    }

    /** Another app's FileProvider: it answers only the columns it knows (a name, a size), so none for _data. */
    public static class SharedFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No columns and one empty row, so a lookup of any column, _data included, finds
            // nothing.
            MatrixCursor cursor = new MatrixCursor(new String[0]);
            cursor.addRow(new Object[0]);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the file named by the uri's last segment from this app's files dir, read
            // only; a missing file throws FileNotFoundException.
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        // Closes the chat first, then resets the server, so agents, queue and messages do not
        // carry into the next test.
        SdkExample.closeChat();
        ChatServer.reset();
    }
}
