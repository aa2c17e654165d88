/*
 * Shows a refreshable list of help-center articles, either for the category whose id comes in the
 * launching intent or for all articles, and opens a tapped one in HelpCenterTypeDetailsActivity.
 * initViews builds the search bar and list. afterInit creates the PostRequest loader with this
 * activity as its callback, binds the adapter to the items list and requests the first page.
 * onSuccess and notifyError move to the UI thread; onSuccess merges the articles and stores the
 * returned page value in pageIndex. Scrolling to the end while idle loads that page, while refresh
 * and keyboard search restart from page 1.
 */
package com.valvavia.cyvelix;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvelix.adapter.ArticleAdapter;
import com.cyvelix.style.ItemStyle;
import com.cyvelix.config.CYVELIXHelperActivity;
import com.cyvelix.config.custom.Divider;
import com.cyvelix.config.custom.SearchCallback;
import com.cyvelix.config.custom.SearchLayoutProvider;
import com.cyvelix.listener.ScrollCallback;
import com.cyvelix.listener.ScrollStateCallback;
import com.cyvelix.model.Article;
import com.cyvelix.request.api.PostApi;
import com.cyvelix.request.module.listener.PostCallback;
import com.cyvelix.i.b.request.PostRequest;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 帮助中心分类文章列表
 */
public class HelpCenterTypeChildActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ScrollCallback, ScrollStateCallback,
        PostCallback, RefreshListView.OnRefreshListener {

    private ImageView deleteButton;

    private LinearLayout searchReminderLayout;

    private RelativeLayout searchContentLayout;

    private EditText searchEditText;

    private RefreshListView listView;

    //当前页码，-100表示没有数据了
    private int pageIndex = 1;

    /**
     * Built in afterInit with this activity as the callback, so its replies come back through
     * onSuccess and notifyError.
     */
    private PostApi articleLoader;

    /**
     * Read once in initViews and may be null; when it is, the built-in search bar, the default
     * title and LookFeedBackActivity are used.
     */
    private ItemStyle config;

    private RelativeLayout searchContainer;

    /**
     * Optional custom search bar from config; when set, it supplies its own layout and EditText
     * instead of the inflated one.
     */
    private SearchLayoutProvider searchView;

    //文章数据
    private List<Article> items = new ArrayList<>();

    private ArticleAdapter adapter;

    /**
     * Set by onScroll and compared with items.size() to decide whether the end of the list has
     * been reached.
     */
    private int lastVisibleItem;

    /**
     * Only schedules the footer reset; onDestroy cancels it and nulls it, and the null check
     * before scheduling covers that.
     */
    private Timer timer;

    @Override
    protected String getLayoutName() {
        return "kf5_activity_help_center";
    }

    @Override
    protected void afterInit() {
        // Uses config and listView, so initViews must already have run.
        super.afterInit();
        try {
            //输入法弹出时调整布局大小
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            articleLoader = new PostRequest(this, this);
            initConfig();
            timer = new Timer();
            adapter = new ArticleAdapter(items, activity, config);
            listView.init();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnRefreshListener(this);
            // The first load shows the progress animation; refresh and load-more pass false.
            loadArticles(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        config = CYVELIXHelperActivity.getConfig();
        if (config != null) {
            searchView = config.getLeftIcon();
        }
        initSearchLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initConfig() {
        try {
            if (config != null) {
                // A disabled config hides the title bar; the right text appears only when the
                // config is selected and has a non-empty description.
                if (!config.isEnabled()) {
                    hideTitle();
                }
                if (config.isSelected()) {
                    if (!TextUtils.isEmpty(config.getDescription())) {
                        setRightText(config.getDescription());
                    }
                } else {
                    hideRightText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the search section, the list view and the title.
     */
    private void initSearchLayout() {
        try {
            // The container is emptied first so that only the custom or the built-in search layout
            // ends up inside it.
            searchContainer = (RelativeLayout) findViewByName("kf5_search_layout_container");
            searchContainer.removeAllViews();
            if (searchView != null) {
                searchView.attach(activity, new SearchCallback() {
                    @Override
                    public void onLayoutReady(View searchContainer, EditText editText) {
                        // The callback parameter shadows the field of the same name, so the field
                        // is reached through the outer instance.
                        HelpCenterTypeChildActivity.this.searchContainer.addView(searchContainer);
                        searchEditText = editText;
                    }

                    @Override
                    public void onSearch(String queryString) {
                        search(queryString);
                    }
                });
            } else {
                // The built-in search bar gets its own background colour and equal padding on all
                // four sides.
                searchContainer.setBackgroundColor(getColorByName("kf5_user_search_bg"));
                int padding = getResources().getDimensionPixelSize(getDimenByName("kf5_dimen_8dp"));
                searchContainer.setPadding(padding, padding, padding, padding);
                //初始化搜索布局
                View searchView = getLayoutInflater().inflate(getLayoutIdByName("kf5_help_center_search_layout"), null, false);
                searchContainer.addView(searchView);
                searchReminderLayout = (LinearLayout) findViewByName("kf5_serch_reminder_layout");
                searchReminderLayout.setOnClickListener(this);
                searchContentLayout = (RelativeLayout) findViewByName("kf5_search_layout_content");
                searchEditText = (EditText) findViewByName("kf5_search_content_edittext");
                searchEditText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            // Both checks are needed: input made only of whitespace trims to empty
                            // and is ignored.
                            if (!TextUtils.isEmpty(searchEditText.getText())
                                    && !TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                                //隐藏键盘
                                NetworkUtils.hideSoftInput(activity, searchEditText);
                                String trim = searchEditText.getText().toString().trim();
                                searchReminderLayout.setVisibility(View.VISIBLE);
                                searchContentLayout.setVisibility(View.GONE);
                                // Resetting to 1 makes onSuccess clear the list instead of
                                // appending the search results to the current articles.
                                pageIndex = 1;
                                search(trim);
                                // Clearing the field also means a second ENTER event for the same
                                // key press finds it empty and does nothing.
                                searchEditText.setText("");
                            }
                        }
                        // Returning false leaves the key event unconsumed, so the EditText still
                        // handles it normally.
                        return false;
                    }
                });
                deleteButton = (ImageView) findViewByName("kf5_img_delete_content");
                deleteButton.setOnClickListener(this);
            }
            listView = (RefreshListView) findViewByName("kf5_help_center_listview");
            listView.setOnScrollChange(this);
            listView.setOnScrollState(this);
            // Title order: the intent's "title" extra, then the config label, then a fixed default
            // string.
            if (!TextUtils.equals(getIntent().getStringExtra("title"), null)) {
                setTitle(getIntent().getStringExtra("title"));
            } else if (config != null && !TextUtils.isEmpty(config.getLabel())) {
                setTitle(config.getLabel());
            } else {
                setTitle("\u6587\u6863\u5217\u8868");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches articles by keyword.
     * @param query the keyword
     */
    private void search(String query) {
        try {
            // Stops any refresh state on the list before the query is sent with the progress
            // animation shown.
            listView.setRefresh(false);
            articleLoader.loadPost(true, "", query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading article
     *
     * @param isShowProgerss Whether to show the loading animation
     */
    private void loadArticles(final boolean isShowProgerss) {
        // With an "id" extra only that category's articles are requested; without one, the general
        // article list is requested. Both pass the current pageIndex.
        if (getIntent().getStringExtra("id") != null) {
            if (articleLoader != null) {
                articleLoader.loadPostsPage(isShowProgerss, "",
                        getIntent().getStringExtra("id"), pageIndex, 100);
            }
        } else {
            if (articleLoader != null) {
                articleLoader.loadPosts(isShowProgerss, "", pageIndex, 100);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            // The right text opens the config's Divider when there is one, and
            // LookFeedBackActivity in every other case.
            if (view == rightTextView) {
                Intent intent = new Intent();
                if (config != null) {
                    Divider divider = config.getDivider();
                    if (divider != null) {
                        divider.open(activity);
                    } else {
                        intent.setClass(activity, LookFeedBackActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent.setClass(activity, LookFeedBackActivity.class);
                    startActivity(intent);
                }
            } else if (view == searchReminderLayout) {
                // Swaps the reminder bar for the input row and opens the keyboard on the field.
                searchReminderLayout.setVisibility(View.GONE);
                searchContentLayout.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                NetworkUtils.showSoftInput(activity, searchEditText);
            } else if (view == deleteButton) {
                searchEditText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // List positions are shifted by one: row 0 and the row after the last article are not
            // articles. With 10 articles, only positions 1 to 10 open an article, and position 3
            // maps to adapter item 2.
            if (position == 0 || position == adapter.getCount() + 1) {
                return;
            }
            Article post = adapter.getItem(position - 1);
            Intent intent = new Intent();
            intent.putExtra("id", post.getId());
            intent.putExtra("title", post.getTitle());
            intent.setClass(activity, HelpCenterTypeDetailsActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(final int code, final String msg, final int numPages, final List<Article> items) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both the refresh and the load-more indicators are ended whatever the result,
                    // so neither stays spinning after an error code.
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    if (code == 0) {
                        // The check uses pageIndex from before this reply. After a refresh (1), a
                        // reply with 5 articles and numPages 2 replaces the list and sets
                        // pageIndex to 2; the next scroll to the end then requests page 2, whose
                        // reply is appended.
                        if (pageIndex == 1 || pageIndex == -100) {
                            HelpCenterTypeChildActivity.this.items.clear();
                        }
                        HelpCenterTypeChildActivity.this.items.addAll(items);
                        pageIndex = numPages;
                        adapter.notifyDataSetChanged();
                    } else {
                        showErrorDialog(msg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void notifyError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the refresh indicator is ended here; listView may still be null if the
                // request failed before the views were set up.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                showRequestFailedToast();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Starting again from page 1 makes the reply replace the list, and no progress animation
        // is shown because the list's own refresh indicator is already visible.
        pageIndex = 1;
        loadArticles(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        try {
            //隐藏键盘
            NetworkUtils.hideSoftInput(activity, searchEditText);
            if (lastVisibleItem == items.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // A pageIndex of 1 or -100 is treated as "no further page". The no-more-data
                // footer is then shown and reset after 1000 ms. The reset is posted back with
                // runOnUiThread because TimerTask runs on the Timer's own thread.
                if (pageIndex == -100 || pageIndex == 1) {
                    listView.showNoMoreData();
                    if (timer != null) {
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.resetFooter();
                                    }
                                });
                            }
                        }, 1000);
                    }
                } else {
                    // Otherwise the footer shows loading and the page stored by the last onSuccess
                    // is requested.
                    listView.startLoadMore();
                    loadArticles(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracting 2 removes the non-article rows at each end. For example, with
        // firstVisibleItem 0 and 12 visible rows the result is 10, which equals items.size() for
        // 10 articles, so the list counts as scrolled to its end.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
    }
}
