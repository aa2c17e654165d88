/*
 * Shows the user's cars in a pull-to-refresh, paged RecyclerView and opens MyCarDetailActivity for
 * a tapped row. initView builds the adapter, state views and refresh handler, then creates
 * MyCarListPresenter and calls attach, which loads the first page. Pulling down calls refresh and
 * reaching the end calls loadMore. The presenter replies through the PageListView methods, which
 * replace or append rows and switch the adapter's empty view between loading, empty and
 * network-error states.
 */
package com.branolia.android.ui.module.mycar.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branolia.android.R;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.model.entity.MyCarEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.mycar.detail.MyCarDetailActivity;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.widget.LoadMoreFooter;
import com.branolia.android.widget.StateViewFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 我的车辆列表
 */
public class MyCarListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        MyCarListContract.MyCarListView {

    /**
     * Indexed directly by MyCarEntity.getStatus(); codes outside 0 to 2 get an empty status label.
     */
    private static final int[] STATUS_TEXT = {R.string.my_car_status_cancel, R.string.my_car_status_paying,
            R.string.my_car_status_over};

    private PtrClassicFrameLayout mPtrFrameLayout;
    private MyCarListContract.MyCarListPresenter presenter;
    private BaseQuickAdapter<MyCarEntity, BaseViewHolder> adapter;
    private StateViewFactory stateViews;

    /**
     * Retry goes through autoRefresh instead of calling the presenter directly, so the refresh
     * header shows and onRefreshBegin issues the reload.
     */
    private final StateViewFactory.RetryListener retryListener = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            mPtrFrameLayout.autoRefresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setTitleRes(R.string.my_car_title);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        mPtrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrClassicFrameLayout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        stateViews = new StateViewFactory(getActivity(), (ViewGroup) recyclerView.getParent());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter a, View v, int position) {
                // Opens the detail screen with the tapped car's id, which the detail screen reads
                // back as its car id extra.
                MyCarDetailActivity.start(getActivity(), adapter.getItem(position).getId());
            }
        });
        // Starts with no data; rows arrive only through showRefreshData and showMoreData.
        adapter = new BaseQuickAdapter<MyCarEntity, BaseViewHolder>(R.layout.item_my_car_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, MyCarEntity item) {
                // Same mapping as the detail screen: STATUS_TEXT is indexed only when the status
                // lies within 0 to 2.
                int status = item.getStatus();
                holder.setText(R.id.item_my_car_title, item.getTitle())
                        .setText(R.id.item_my_car_plate, getString(R.string.my_car_item_plate, item.getLicensePlate()))
                        .setText(R.id.item_my_car_rent, getString(R.string.my_car_item_rent,
                                MoneyUtils.formatMoney(item.getRent()), item.getRentMonth()))
                        .setText(R.id.item_my_car_status, status >= 0 && status < STATUS_TEXT.length
                                ? getString(STATUS_TEXT[status]) : "");
                BannerImageLoader.getInstance().placeholder(R.drawable.default_image)
                        .load(item.getUrl(), (ImageView) holder.getView(R.id.item_my_car_img));
            }
        };
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooter());
        // Until the first reply the empty view is the loading view; showEmpty and showError later
        // replace it.
        adapter.setEmptyView(stateViews.getLoadingView());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refresh();
            }
        });
        // The constructor stores the presenter through onValue, so presenter is set before attach;
        // attach then triggers the first refresh.
        new MyCarListPresenter(getActivity(), this);
        presenter.attach();
    }

    @Override
    public void onValue(MyCarListContract.MyCarListPresenter value) {
        presenter = value;
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void showRefreshData(List<MyCarEntity> data) {
        // Replaces all rows and ends the refresh header. showEmpty and showError also end it, so
        // every first-page reply closes the header.
        adapter.setNewData(data);
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void showMoreData(List<MyCarEntity> data) {
        adapter.addData(data);
        // Appends the page and lets the adapter accept the next load-more request.
        adapter.loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(stateViews.getEmptyView());
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void showNoMore() {
        adapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        mPtrFrameLayout.refreshComplete();
        adapter.setEmptyView(stateViews.getNetworkErrorView(retryListener));
    }

    @Override
    public void showLoadMoreError() {
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list scrolls to its end.
        presenter.loadMore();
    }
}
