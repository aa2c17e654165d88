/*
 * Shows a pull-to-refresh, load-more list of strings and routes gestures to the presenter, which
 * answers through the show callbacks. onCreate builds the presenter, whose constructor hands
 * itself back through onValue. initView then builds the state-view helper and adapter before
 * calling attach, so the first refresh finds both ready. Refresh results replace the adapter data
 * and end the pull gesture, while load-more results append and end the adapter's footer. Error
 * states swap the adapter's empty view for a network error view whose retry starts a new
 * pull-to-refresh.
 */
package com.branolia.android.ui.module.ordermanager.insurance.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.widget.StateViewFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class InsuranceListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, InsuranceListContract.View2 {

    private static final String TAG = InsuranceListFragment.class.getSimpleName();

    private StateViewFactory stateHelper;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private InsuranceListContract.Presenter presenter;
    @BindView(R.id.ptrClassicFrameLayout) PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    /**
     * Retry runs the pull-to-refresh in code, so onRefreshBegin shows the loading view and asks
     * the presenter to refresh.
     */
    private StateViewFactory.RetryListener retryListener = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            mPtrClassicFrameLayout.autoRefresh();
        }
    };

    @Override
    public void onValue(InsuranceListContract.Presenter object) {
        // Called from the presenter's constructor, so the field already holds that presenter
        // before onCreate assigns it.
        setPresenter((InsuranceListContract.Presenter) object);
    }

    @Override
    public Presenter getPresenter() {
        return getInsurancePresenter();
    }

    /**
     * Returns a fresh fragment with no arguments; its presenter is created later in onCreate.
     */
    public static InsuranceListFragment goBack() {
        InsuranceListFragment fragment = new InsuranceListFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_rent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InsuranceListPresenter(getActivity(), this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The recycler view's parent is the container for the loading, empty and error views.
        stateHelper = new StateViewFactory(getActivity(), (ViewGroup) mRecyclerView.getParent());
        setupRefresh();
        setupRecyclerView();
        // attach must come last: it triggers refresh, whose showEmpty callback uses adapter and
        // stateHelper, which are null before the two setup calls.
        presenter.attach();
    }

    private void setupRefresh() {
        mPtrClassicFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                // The loading view replaces any earlier empty or error view while the refresh
                // runs.
                adapter.setEmptyView(stateHelper.getLoadingView());
                presenter.refresh();
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // convert is empty, so each row shows only the layout's static content; the null list
        // starts the adapter with no data.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_car_related_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {

            }
        };
        adapter.setEnableLoadMore(true);
        adapter.setEmptyView(stateHelper.getLoadingView());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    // 加载更多回调
    @Override
    public void onLoadMoreRequested() {
        // The presenter advances its page and replies through showMoreData, showNoMore or
        // showLoadMoreError.
        presenter.loadMore();
    }

    @Override
    public void showRefreshData(List<String> list) {
        adapter.setNewData(list);
        // Each refresh outcome (data, empty or error) calls refreshComplete, or the pull header
        // would stay open.
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(stateHelper.getEmptyView());
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showMoreData(List<String> list) {
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void showNoMore() {
        // Marks the end of the list, so the adapter stops asking for more pages.
        adapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        mPtrClassicFrameLayout.refreshComplete();
        adapter.setEmptyView(stateHelper.getNetworkErrorView(retryListener));
    }

    @Override
    public void showLoadMoreError() {
        adapter.loadMoreFail();
        // The error view is the adapter's empty view, so it shows only if the list holds no rows.
        adapter.setEmptyView(stateHelper.getNetworkErrorView(retryListener));
    }

    public void setPresenter(InsuranceListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public InsuranceListContract.Presenter getInsurancePresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
