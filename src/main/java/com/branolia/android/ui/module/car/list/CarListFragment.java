/*
 * Shows the cars for sale as a pull-to-refresh, load-more list and opens the detail screen for a
 * tapped car. The presenter is created in onCreate and started by attach once the views are built.
 * It reports back through the show methods. Pull-to-refresh and the retry button lead to refresh,
 * and reaching the list end leads to loadMore. A StateViewFactory supplies the loading, empty and
 * network-error views, which take turns as the adapter's empty view.
 */
package com.branolia.android.ui.module.car.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.R;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.model.entity.CarEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.car.detail.CarDetailActivity;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.widget.LoadMoreFooter;
import com.branolia.android.widget.StateViewFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * 车辆售卖列表
 */

public class CarListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, CarListContract.CarListView {


    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Set both by the assignment in onCreate and by onValue, which the presenter's constructor
     * calls with the same object.
     */
    private CarListContract.CarListPresenter presenter;
    private BaseQuickAdapter<CarEntity, BaseViewHolder> adapter;
    private StateViewFactory loadingView2;

    @Override
    public void onValue( @NonNull CarListContract.CarListPresenter value ) {
        presenter = value;
    }

    @Override
    public Presenter getPresenter() {
        return getCarListPresenter();
    }

    public static CarListFragment newInstance() {
        return new CarListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_list;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        presenter = new CarListPresenterImpl( getActivity(), this );
    }

    @Override
    protected void initView( View view, Bundle savedInstanceState ) {
        // Builds the state views inside the list's parent, so mRecyclerView must already be bound
        // when initView runs.
        loadingView2 = new StateViewFactory( getActivity(), ( ViewGroup ) mRecyclerView.getParent() );
        setTitleRes( R.string.title_car_list );
        setLeftIconResource( R.drawable.titlebar_back_sel );
        initRefreshLayout();
        initRecyclerView();
        // Started only after the adapter and refresh handler exist, because every result callback
        // writes into the adapter or ends the refresh.
        presenter.attach();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager( new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false ) );
        mRecyclerView.addOnItemTouchListener( new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick( BaseQuickAdapter a, View view, int position ) {
                CarEntity carEntity = adapter.getItem( position );
                long carId = carEntity.getId();
                CarDetailActivity.start( CarListFragment.this.getActivity(), carId );
            }
        } );
        adapter = new BaseQuickAdapter<CarEntity, BaseViewHolder>( R.layout.item_car_list, null ) {
            @Override
            protected void convert( BaseViewHolder holder, CarEntity item ) {
                // The sell price goes in raw through String.valueOf, while the rent is formatted
                // by MoneyUtils and then parsed as HTML so markup in the rent string resource is
                // rendered.
                String priceTxt = CarListFragment.this.getString( R.string.car_list_item_price, String.valueOf( item.getSellPrice() ) );
                String rentVal = MoneyUtils.formatMoney( item.getRent() );
                String rentStr = CarListFragment.this.getString( R.string.car_list_item_rent_price, rentVal );
                holder.setText( R.id.item_car_title, item.getTitle() ).setText( R.id.item_car_character, item.getSellPoint() )
                      .setText( R.id.item_car_price, priceTxt ).setText( R.id.item_car_rent, Html.fromHtml( rentStr ) );
                BannerImageLoader.getInstance().placeholder( R.drawable.default_image )
                      .load( item.getUrl(), ( ImageView ) holder.getView( R.id.item_car_img ) );
            }
        };
        // With load-more on and this fragment as the listener, scrolling to the footer calls
        // onLoadMoreRequested, which asks the presenter for the next page.
        adapter.setEnableLoadMore( true );
        adapter.setLoadMoreView( new LoadMoreFooter() );
        // Shows the loading view until the first page arrives, since the list starts with no rows.
        adapter.setEmptyView( loadingView2.getLoadingView() );
        mRecyclerView.setAdapter( adapter );
        adapter.setOnLoadMoreListener( this );
    }

    private void initRefreshLayout() {
        mPtrClassicFrameLayout.setPtrHandler( new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin( in.srain.cube.views.ptr.PtrFrameLayout frame ) {
                // Resets the empty view to loading so a previous no-data or error view is not
                // shown during the reload.
                adapter.setEmptyView( loadingView2.getLoadingView() );
                presenter.refresh();
            }
        } );
    }

    @Override
    public void showRefreshData( List<CarEntity> list ) {
        // Replaces all rows with the first page and stops the pull-to-refresh indicator.
        adapter.setNewData( list );
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        // Stops the refresh and switches the empty view from loading to the no-data view.
        adapter.setEmptyView( loadingView2.getEmptyView() );
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showMoreData( List<CarEntity> list ) {
        // Appends the next page after the existing rows and lets the footer accept another
        // load-more.
        adapter.addData( list );
        adapter.loadMoreComplete();
    }

    @Override
    public void showNoMore() {
        // Puts the footer in its end state so no further pages are requested.
        adapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        // A failed refresh stops the indicator and shows the network-error view, whose retry
        // button starts a refresh.
        mPtrClassicFrameLayout.refreshComplete();
        adapter.setEmptyView( loadingView2.getNetworkErrorView( retryListener ) );
    }

    /**
     * Retry goes through autoRefresh, which runs onRefreshBegin above and so resets the loading
     * view before calling refresh.
     */
    private StateViewFactory.RetryListener retryListener = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            mPtrClassicFrameLayout.autoRefresh();
        }
    };

    @Override
    public void showLoadMoreError() {
        // Marks the footer as failed; the error view set next only appears while the adapter holds
        // no rows.
        adapter.loadMoreFail();
        adapter.setEmptyView( loadingView2.getNetworkErrorView(retryListener) );
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    public void setPresenter( @NonNull CarListContract.CarListPresenter presenter ) {
        this.presenter = presenter;
    }

    public CarListContract.CarListPresenter getCarListPresenter() {
        return presenter;
    }
}
