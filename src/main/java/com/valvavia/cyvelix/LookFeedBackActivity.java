/*
 * Lists the user's tickets. Every resume reloads page 1 and replaces the list. Scrolling to the
 * last row requests the page number that the previous reply returned and appends its items.
 * loadingPage holds the page in flight, or 0 when idle; it stops overlapping scroll loads and
 * tells onSuccess whether to clear first. An empty list after a successful load shows the reminder
 * view.
 */
package com.valvavia.cyvelix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.i.b.request.RequestListRequest;
import com.cyvelix.model.Article;
import com.cyvelix.model.Constants;
import com.cyvelix.request.module.listener.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工单: the user's tickets, newest first, a page at a time as the list is scrolled to its end.
 * The right-hand text opens FeedBackActivity to write a new one.
 */
public class LookFeedBackActivity extends BaseActivity implements RequestCallback, AbsListView.OnScrollListener {

    private ListView listView;

    private TextView reminderView;

    private final List<Article> requests = new ArrayList<>();

    private RequestAdapter adapter;

    //下一页页码，1或-100表示没有更多
    private int nextPage = 1;

    /**
     * Page of the request in flight, 0 when none; set in load and reset by every reply or error.
     */
    private int loadingPage;

    @Override
    protected String getLayoutName() {
        return "kf5_activity_look_feed_back";
    }

    @Override
    protected void initViews() {
        setTitle("我的工单");
        setRightText("反馈");
        listView = findViewByName("kf5_look_feed_back_listview");
        reminderView = findViewByName("kf5_look_feed_back_reminder_tv");
        adapter = new RequestAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also shows a ticket just written in FeedBackActivity once the
        // user comes back.
        load(1);
    }

    private void load(int page) {
        // Set before the request so onScroll cannot start a second load while this one runs.
        loadingPage = page;
        new RequestListRequest(this, this).loadRequests(page == 1, "", page, Constants.PAGE_SIZE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == rightTextView) {
            startActivity2(FeedBackActivity.class);
        }
    }

    @Override
    public void onSuccess(final int code, final int page, final String msg, final List<Article> items) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    // Only a page-1 reply replaces the list; later pages append, so a refresh does
                    // not duplicate rows.
                    if (loadingPage == 1) {
                        requests.clear();
                    }
                    requests.addAll(items);
                    // The reply's page value is stored as given, not incremented, and becomes the
                    // next page requested.
                    nextPage = page;
                    adapter.notifyDataSetChanged();
                    reminderView.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    showErrorDialog(msg);
                }
                // Reset after success and error codes alike, so the next scroll to the end can
                // load again.
                loadingPage = 0;
            }
        });
    }

    @Override
    public void notifyError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without this reset, a failed request would block loading on scroll until the
                // next resume.
                loadingPage = 0;
                showRequestFailedToast();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is true while the last row is visible: 20 rows with 8 shown from row 12 give 12 + 8
        // >= 20. onScroll fires repeatedly, so the loadingPage check keeps it to one request at a
        // time.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && loadingPage == 0 && nextPage != 1 && nextPage != -100) {
            load(nextPage);
        }
    }

    private class RequestAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return requests.size();
        }

        @Override
        public Article getItem(int position) {
            return requests.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their old texts until the three setText calls below overwrite
            // them.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(getLayoutIdByName("kf5_look_feed_back_listview_item"), parent, false);
            }
            Article request = getItem(position);
            ((TextView) convertView.findViewById(getIdByName("kf5_look_feed_back_listitem_title"))).setText(request.getDescription());
            ((TextView) convertView.findViewById(getIdByName("kf5_look_feed_back_listitem_date"))).setText(request.getCreatedAt());
            ((TextView) convertView.findViewById(getIdByName("kf5_look_feed_back_listitem_statu"))).setText(request.getStatus());
            return convertView;
        }
    }
}
