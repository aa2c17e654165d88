/*
 * Loads category pages 1 and 2, then the first page of ten for one forum, from the SDK example
 * server. Each callback is recorded as one line of code, next page and item titles. Each load
 * waits until its line is recorded before the next starts, so the lines come in call order. The
 * final assertion compares all three lines at once, failure callbacks included as failed.
 */
package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyvelix.i.b.request.CategoryRequest;
import com.cyvelix.i.b.request.ForumRequest;
import com.cyvelix.model.Article;
import com.cyvelix.request.module.listener.CategoryCallback;
import com.cyvelix.request.module.listener.ForumCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.sdk.SdkExample;

@RunWith(RobolectricTestRunner.class)
public class CategoryForumTest {

    /**
     * One entry per callback, in the order the callbacks fired.
     */
    private final List<String> seen = new ArrayList<>();

    private void record(int code, int nextPage, List<Article> items) {
        // Code and next page first, then each title after a space: code 0, next page 2 and one
        // title give 0 2 followed by that title.
        StringBuilder line = new StringBuilder(code + " " + nextPage);
        for (Article item : items) {
            line.append(" ").append(item.getTitle());
        }
        seen.add(line.toString());
    }

    @Test
    public void fetchesAndPagesCategoriesAndForums() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user is saved and the server started before any request is built.
        SdkExample.saveUser(context);
        SdkExample.server();
        CategoryRequest categories = new CategoryRequest(context, new CategoryCallback() {
            public void onSuccess(int code, String message, int nextPage, List<Article> sections) { record(code, nextPage, sections); }
            public void onPageLoaded(int code, String message, int nextPage, List<Article> sections) { record(code, nextPage, sections); }
            public void notifyError() { seen.add("failed"); }
        });
        // Category page 1, and the assertion expects next page 2 back.
        categories.loadPosts(false, "", 1, 1);
        SdkExample.await(() -> seen.size() == 1);
        // Page 2 is the last category page, so its line carries the value read for a missing next
        // page.
        categories.loadPosts(false, "", 2, 1);
        SdkExample.await(() -> seen.size() == 2);
        // The forum is chosen by SdkExample.categoryId, passed as a string.
        new ForumRequest(context, new ForumCallback() {
            public void onSuccess(int code, String message, int nextPage, List<Article> sections) { record(code, nextPage, sections); }
            public void onPageLoaded(int code, String message, int nextPage, List<Article> sections) { record(code, nextPage, sections); }
            public void notifyError() { seen.add("failed"); }
        }).loadPostsPage(false, "", String.valueOf(SdkExample.categoryId), 1, 10);
        // All three loads are done once three lines are recorded.
        SdkExample.await(() -> seen.size() == 3);
        // next_page is left out on the last page, which JsonHelper reads as -100
        assertEquals("[0 2 账户与支付, 0 -100 租车指南, 0 -100 常见问题 支付方式]", seen.toString());
    }
}
