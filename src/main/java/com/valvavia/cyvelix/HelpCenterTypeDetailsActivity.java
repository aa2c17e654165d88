/*
 * Shows one help-centre post. The title from extra "title" appears at once, then the post fetched
 * by extra "id" fills the title, date and body. The body is rendered as rich text, and the
 * callback switches to the UI thread before touching views.
 */
package com.valvavia.cyvelix;

import android.widget.TextView;

import com.cyvelix.i.b.request.PostDetailRequest;
import com.cyvelix.model.Post;
import com.cyvelix.request.module.listener.PostDetailCallback;
import com.cyvelix.util.RichTextUtils;

/**
 * 帮助中心文章详情: shows one post (extras "id" and "title"), with its images and links clickable.
 */
public class HelpCenterTypeDetailsActivity extends BaseActivity implements PostDetailCallback {

    private TextView titleView;

    private TextView dateView;

    private TextView contentView;

    @Override
    protected String getLayoutName() {
        return "kf5_activity_help_center_type_details";
    }

    @Override
    protected void initViews() {
        titleView = findViewByName("kf5_post_detail_title");
        dateView = findViewByName("kf5_post_detail_date");
        contentView = findViewByName("kf5_post_detail_content");
        setTitle(getIntent().getStringExtra("title"));
        hideRightText();
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The reply lands in onSuccess, or in notifyError when the request itself fails.
        new PostDetailRequest(this, this).loadPostDetail(true, "", getIntent().getStringExtra("id"));
    }

    @Override
    public void onSuccess(final int code, final String msg, final Post post) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero code that brings no post is treated as a failure and shows the dialog
                // with msg.
                if (code == 0 && post != null) {
                    titleView.setText(post.getTitle());
                    dateView.setText(post.getCreatedAt());
                    // The body goes through RichTextUtils with the activity rather than being set
                    // as plain text.
                    RichTextUtils.setRichText(activity, contentView, post.getContent());
                } else {
                    showErrorDialog(msg);
                }
            }
        });
    }

    @Override
    public void notifyError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRequestFailedToast();
            }
        });
    }
}
