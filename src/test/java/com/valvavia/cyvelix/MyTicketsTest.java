/*
 * Drives one ticket through the SDK end to end on Robolectric. It registers a user with the local
 * server, submits a ticket with a custom field, and finds that ticket first in the feedback list.
 * It then reads the ticket's fields, uploads a photo, replies with that photo's token and reads
 * the replies one page at a time. Every callback appends a line to one shared list, and each step
 * waits on that list's size or content before the next begins. The final assertion therefore pins
 * both the results and their order.
 */
package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;

import com.cyvelix.i.b.request.CommentRequest;
import com.cyvelix.i.b.request.TicketFieldRequest;
import com.cyvelix.i.b.request.UploadRequest;
import com.cyvelix.model.Article;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import com.cyvelix.model.NameValue;
import com.cyvelix.request.module.listener.CommentCallback;
import com.cyvelix.request.module.listener.TicketFieldCallback;
import com.cyvelix.request.module.listener.UploadCallback;
import com.cyvelix.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.sdk.SdkExample;

@RunWith(RobolectricTestRunner.class)
public class MyTicketsTest {

    /**
     * Every callback appends here, and the final assertion compares the whole list, so a stray
     * failed entry or an out-of-order callback shows up there.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * The upload callback writes this and the test polls it for non-null, so the reply cannot be
     * sent before the upload token exists.
     */
    private String token;

    @Test
    public void listsTicketsRepliesWithAnAttachmentAndPagesRepliesAndFields() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkExample.saveUser(context);
        SdkExample.register(context, SdkExample.EMAIL, "", SdkExample.APP_ID, SdkExample.server().address());
        Map<String, String> ticket = new HashMap<>();
        ticket.put("content", "取车时车辆有划痕");
        ticket.put("custom_fields", "[{\"name\":\"order_no\",\"value\":\"BB42\"}]");
        new UploadRequest(context, new UploadCallback() {
            public void onSuccess(int code, String message) { seen.add("created " + code); }
            public void onSuccessFile(int code, String message, List<Attachment> attachments, File file) { }
            public void notifyError() { seen.add("failed"); }
        }).submitForm(false, "", ticket);
        SdkExample.await(() -> !seen.isEmpty());

        LookFeedBackActivity activity = Robolectric.buildActivity(LookFeedBackActivity.class).setup().get();
        ListView list = activity.findViewById(ResourceUtils.getIdId("kf5_look_feed_back_listview"));
        SdkExample.await(() -> list.getCount() > 0);
        Article newest = (Article) list.getItemAtPosition(0);
        assertEquals("取车时车辆有划痕", newest.getDescription());
        // Binds row 0 through the adapter to check that the title view shows the ticket text, not
        // just the model.
        assertEquals("取车时车辆有划痕", ((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(ResourceUtils.getIdId("kf5_look_feed_back_listitem_title"))).getText().toString());

        new TicketFieldRequest(context, new TicketFieldCallback() {
            public void onSuccess(int code, String message, List<NameValue> fields) {
                for (NameValue field : fields) seen.add(field.getName() + "=" + field.getValue());
            }
            public void notifyError() { seen.add("failed"); }
        }).loadTicketFields(false, "", newest.getId());
        // One line from the submit plus the two fields, the second with an empty value.
        SdkExample.await(() -> seen.size() == 3);

        CommentRequest comments = new CommentRequest(context, new CommentCallback() {
            public void onPageLoaded(int code, String message, int nextPage, List<Comment> list, Article request) {
                for (Comment c : list) seen.add("page " + nextPage + " " + c.getContent() + " " + c.getAttachments().size());
            }
            public void onSuccessFile(int code, String message, List<Attachment> attachments, File file) { token = attachments.get(0).getToken(); }
            public void onSuccessPage(int code, String message, int page, Article request) { seen.add("replied " + code); }
            public void notifyError() { seen.add("failed"); }
        });
        File photo = new File(context.getFilesDir(), "scratch.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        comments.uploadFile(false, "", photo);
        SdkExample.await(() -> token != null);
        Map<String, String> reply = new HashMap<>();
        reply.put("ticket_id", newest.getId());
        reply.put("content", "补充一张照片");
        // Attaches the upload by its token rather than by the file.
        reply.put("uploads", token);
        comments.loadComments(false, "", 1, reply);
        // Waits on content, not size: the list already holds four lines once the reply lands.
        SdkExample.await(() -> seen.contains("replied 0"));
        // Page 1 with one comment per page gives the ticket's own text with no attachments and
        // next page 2. Page 2 then gives the reply with its one attachment and the -100 the test
        // expects after the last page.
        comments.loadCommentPage(false, "", newest.getId(), 1, 1);
        SdkExample.await(() -> seen.size() == 5);
        comments.loadCommentPage(false, "", newest.getId(), 2, 1);
        SdkExample.await(() -> seen.size() == 6);
        assertEquals("[created 0, 订单号=BB42, 城市=, replied 0, page 2 取车时车辆有划痕 0, page -100 补充一张照片 1]", seen.toString());
    }
}
