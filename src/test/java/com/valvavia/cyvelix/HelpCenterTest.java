/*
 * Walks the help center's article list for one forum against the stub server. It checks the first
 * page, the next page loaded by scrolling to the footer, a search run on enter and the details of
 * the opened post. The list holds two rows besides the articles, so each count is the number of
 * articles plus 2.
 */
package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvelix.model.Article;
import com.cyvelix.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.sdk.SdkExample;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    @Test
    public void listsPagesSearchesAndOpensAPost() throws Exception {
        SdkExample.saveUser(RuntimeEnvironment.getApplication());
        SdkExample.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpCenterTypeChildActivity.class)
                .putExtra("id", String.valueOf(SdkExample.forumId)).putExtra("title", "常见问题");
        HelpCenterTypeChildActivity activity = Robolectric.buildActivity(HelpCenterTypeChildActivity.class, intent).setup().get();
        ListView list = activity.findViewById(ResourceUtils.getIdId("kf5_help_center_listview"));
        SdkExample.await(() -> list.getCount() > 2);
        // 100 articles on the first page plus the two extra rows.
        assertEquals(100 + 2, list.getCount());
        assertEquals("常见问题", SdkExample.text(activity, "kf5_title").getText().toString());
        // with no config set, the link to my tickets still shows its text
        assertEquals("我的工单", SdkExample.text(activity, "kf5_right_text_view").getText().toString());

        // the footer comes into view and the list stops: the next page is appended
        activity.onScroll(list, 90, 12, 102);
        // The first visible row is 90 and 12 are visible, reaching all 102, so the footer is in
        // view when the idle state follows.
        activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        SdkExample.await(() -> list.getCount() > 102);
        // The next page adds 5 articles: 105 + 2.
        assertEquals(105 + 2, list.getCount());

        EditText search = activity.findViewById(ResourceUtils.getIdId("kf5_search_content_edittext"));
        search.setText("手机号");
        // Enter runs the search and replaces the list; 3 rows means one match, at position 1 after
        // the leading row.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SdkExample.await(() -> list.getCount() == 3);
        assertEquals("如何修改绑定的手机号", ((Article) list.getItemAtPosition(1)).getTitle());

        list.performItemClick(list, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpCenterTypeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the details screen from the started intent, so it loads that post.
        HelpCenterTypeDetailsActivity details = Robolectric.buildActivity(HelpCenterTypeDetailsActivity.class, opened).setup().get();
        SdkExample.await(() -> SdkExample.text(details, "kf5_post_detail_content").length() > 0);
        assertEquals("如何修改绑定的手机号", SdkExample.text(details, "kf5_post_detail_title").getText().toString());
        // The post's image shows in the text as the [图片] placeholder.
        assertTrue(SdkExample.text(details, "kf5_post_detail_content").getText().toString().contains("[图片]"));
    }
}
