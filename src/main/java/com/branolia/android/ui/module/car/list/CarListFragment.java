package com.branolia.android.ui.module.car.list;

import android.os.Bundle;
import android.support.annotation.aa;
import android.support.annotation.z;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.a.a.a.a.c_2;
import com.a.a.a.a.e_2;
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

public class CarListFragment extends BaseFragment implements c_2.b_2, CarListContract.CarListView {


    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private CarListContract.CarListPresenter presenter;
    private c_2<CarEntity, e_2> adapter;
    private StateViewFactory loadingView2;

    /**
     * The presenter calls this from its own constructor, so the field is set by the time it
     * returns.
     */
    @Override
    public void onValue( @z Object value ) {
        presenter = ( CarListContract.CarListPresenter ) value;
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
    public void b( @aa Bundle savedInstanceState ) {
        super.b( savedInstanceState );
        // Building the presenter is enough to wire it up, because its constructor hands itself
        // back through onValue.
        presenter = new CarListPresenterImpl( r(), this );
    }

    @Override
    protected void initView( View view, Bundle savedInstanceState ) {
        // State views are created inside the recycler view's parent, so initView must run after
        // the views are bound.
        loadingView2 = new StateViewFactory( r(), ( ViewGroup ) mRecyclerView.getParent() );
        setTitleRes( R.string.title_car_list );
        setLeftIcon( R.drawable.titlebar_back_sel );
        initRefreshLayout();
        initRecyclerView();
        // Must come after the adapter and refresh handler exist, because attach triggers a refresh
        // whose results go straight to the adapter.
        presenter.attach();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager( new LinearLayoutManager( r(), LinearLayoutManager.VERTICAL, false ) );
        mRecyclerView.a( new com.a.a.a.a.d.c_2() {
            @Override
            public void a_( c_2 a, View view, int position ) {
                // Position indexes the adapter's data list, so the row and the entity always
                // match.
                CarEntity carEntity = adapter.g( position );
                long carId = carEntity.getId();
                CarDetailActivity.start( CarListFragment.this.r(), carId );
            }
        } );
        adapter = new c_2<CarEntity, e_2>( R.layout.item_car_list, null ) {
            @Override
            protected void a( e_2 holder, CarEntity item ) {
                // Sell price is shown as its raw number, while rent goes through MoneyUtils
                // formatting.
                String priceTxt = CarListFragment.this.a( R.string.car_list_item_price, String.valueOf( item.getSellPrice() ) );
                String rentVal = MoneyUtils.format( item.getRent() );
                String rentStr = CarListFragment.this.a( R.string.car_list_item_rent_price, rentVal );
                holder.a( R.id.item_car_title, item.getTitle() ).a( R.id.item_car_character, item.getSellPoint() )
                      .a( R.id.item_car_price, priceTxt ).a( R.id.item_car_rent, Html.fromHtml( rentStr ) );
                BannerImageLoader.getInstance().placeholder( R.drawable.default_image )
                      .load( item.getUrl(), ( ImageView ) holder.g( R.id.item_car_img ) );
            }
        };
        adapter.g( true );
        adapter.a( new LoadMoreFooter() );
        // The loading view is shown until the first page arrives.
        adapter.g( loadingView2.getLoadingView() );
        mRecyclerView.setAdapter( adapter );
        adapter.a( this );
    }

    private void initRefreshLayout() {
        mPtrClassicFrameLayout.setPtrHandler( new in.srain.cube.views.ptr.c_2() {
            @Override
            public void a( in.srain.cube.views.ptr.d_2 frame ) {
                // Puts the loading view back before every refresh so stale error or empty views
                // are cleared.
                adapter.g( loadingView2.getLoadingView() );
                presenter.refresh();
            }
        } );
    }

    @Override
    public void showRefreshData( List<CarEntity> list ) {
        adapter.a( list );
        // Ends the pull-to-refresh animation; every result path of a refresh calls it.
        mPtrClassicFrameLayout.d();
    }

    @Override
    public void showEmpty() {
        adapter.g( loadingView2.getEmptyView() );
        mPtrClassicFrameLayout.d();
    }

    @Override
    public void showMoreData( List<CarEntity> list ) {
        adapter.b( list );
        // Marks the load-more footer as finished so the next page can be requested.
        adapter.m();
    }

    @Override
    public void showNoMore() {
        adapter.l();
    }

    @Override
    public void showError() {
        mPtrClassicFrameLayout.d();
        adapter.g( loadingView2.getNetworkErrorView( retryListener ) );
    }

    private StateViewFactory.RetryListener retryListener = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            // Retry starts the refresh programmatically, which goes through the same handler as a
            // manual pull.
            mPtrClassicFrameLayout.e();
        }
    };

    @Override
    public void showLoadMoreError() {
        adapter.n();
        // A load-more failure also swaps in the network error view, and its retry reloads from
        // page one.
        adapter.g( loadingView2.getNetworkErrorView(retryListener) );
    }

    @Override
    public void an() {
        // Called by the adapter when the list scrolls to its end.
        presenter.loadMore();
    }

    public void setPresenter( @z CarListContract.CarListPresenter presenter ) {
        this.presenter = presenter;
    }

    public CarListContract.CarListPresenter getCarListPresenter() {
        return presenter;
    }
}
