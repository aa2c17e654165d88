/*
 * Shows the user's bank cards with pull-to-refresh, opens a card's detail on tap, and offers
 * adding a card from the toolbar icon or an add panel. BankCardListPresenter is created in
 * onActivityCreated and its attach starts the first load. Pull-to-refresh, the error view's retry
 * and Result events on the event bus all reload. Results switch between the list inside the
 * refresh layout and the add panel when there are no cards, while errors swap the adapter's empty
 * view to a network-error view.
 */
package com.branolia.android.ui.module.bank_card.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.Result;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.module.bank_card.add.BankCardAddActivity;
import com.branolia.android.ui.module.bank_card.detail.BankCardDetailFragment;
import com.branolia.android.widget.LoadMoreFooter;
import com.branolia.android.widget.StateViewFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BankCardListFragment extends BaseFragment implements BankCardListContract.View2 {

    @BindView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Panel shown instead of the list when there are no cards.
     */
    @BindView(R.id.list_add_layout)
    FrameLayout mAddLayout;

    /**
     * Set by the assignment in onActivityCreated and again by the presenter's onValue callback,
     * both with the same object.
     */
    private BankCardListContract.Presenter mPresenter;

    private BaseQuickAdapter<BankCardEntity, BaseViewHolder> mAdapter;

    private StateViewFactory mStatusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card_list;
    }

    public static BankCardListFragment goBack() {
        return new BankCardListFragment();
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        // Names list_add_layout for click handling; onClick sends it to the same add action as the
        // toolbar icon.
        return new ClickViewEntity(this, R.id.list_add_layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so refresh events arrive only between the two.
        EventBusHelper.getInstance().register(this);
        // The constructor already calls onValue, so this assignment sets the same presenter a
        // second time.
        mPresenter = new BankCardListPresenter(getActivity(), this);
        // attach runs the first loadBankCards call.
        mPresenter.attach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onActivityCreated.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must exist before setupRecyclerView, which reads its loading view.
        mStatusLayout = new StateViewFactory(getActivity(), (ViewGroup) mRecyclerView.getParent());

        setToolbarBackground(color_wf);
        setTitleRes(R.string.title_my_bank_card);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        setRightIconResource(R.drawable.ic_toolbar_add);

        setupRefresh();
        setupRecyclerView();
    }

    @Override
    protected void onRightIconClick() {

        // Opens the add-card screen with a null second argument; a click on the add panel also
        // arrives here.
        BankCardAddActivity.start(getActivity(), null);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entity at the tapped position is passed to the detail fragment.
                BankCardListFragment.this.showFragment2(BankCardDetailFragment.newInstance(((BankCardEntity) adapter.getItem(position))));

            }
        });

        mAdapter = new BaseQuickAdapter<BankCardEntity, BaseViewHolder>(R.layout.item_bank_card, null) {
            @Override
            protected void convert(BaseViewHolder helper, BankCardEntity item) {
                helper.setText(R.id.item_bank_card_name, item.getBankName());
                helper.setText(R.id.item_bank_card_type, item.getType());
                String url = item.getBankLogoUrl();
                // After the logo loads, getBgColor is used as a color resource id and resolved
                // through ContextCompat for the card background.
                BannerImageLoader.getInstance().load(url, (CircleImageView) helper.getView(R.id.item_bank_card_img));

                ((CardView) helper.getView(R.id.item_bank_card)).setCardBackgroundColor(
                        android.support.v4.content.ContextCompat.getColor(BankCardListFragment.this.getActivity(), item.getBgColor()));

                helper.setText(R.id.item_bank_card_last_no, item.getLastNo());
            }
        };
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new LoadMoreFooter());
        // The loading view stays as the empty view until the first result.
        mAdapter.setEmptyView(mStatusLayout.getLoadingView());
        mRecyclerView.setAdapter(mAdapter);
    }


    private void setupRefresh() {
        mPtrClassicFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                // A pull resets the placeholder to loading before the request, so an earlier error
                // view does not stay up during the reload.
                mAdapter.setEmptyView(mStatusLayout.getLoadingView());
                mPresenter.loadBankCards();
            }
        });
    }

    @Override
    public void showRefreshData(List<BankCardEntity> list) {
        // Undoes showEmpty: the add panel hides and the refresh layout returns.
        mAddLayout.setVisibility(View.GONE);
        mPtrClassicFrameLayout.setVisibility(View.VISIBLE);
        mAdapter.setNewData(list);
        // Stops the pull indicator whether the load came from a pull, attach or an event.
        mPtrClassicFrameLayout.refreshComplete();
        // Each response holds the full list, so load-more is ended at once.
        showNoMore();
    }

    @Override
    public void showMoreData(List<BankCardEntity> list) {

    }

    @Override
    public void showEmpty() {

        // With no cards, the whole refresh layout is hidden and the add panel takes its place
        // until a later load returns cards.
        mAddLayout.setVisibility(View.VISIBLE);
        mPtrClassicFrameLayout.setVisibility(View.GONE);
        mPtrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showNoMore() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void showError() {
        // Rows already shown stay; the error view appears only while the adapter is empty.
        mPtrClassicFrameLayout.refreshComplete();
        mAdapter.setEmptyView(mStatusLayout.getNetworkErrorView(mRetryListener));
    }

    private StateViewFactory.RetryListener mRetryListener = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            // autoRefresh goes through onRefreshBegin, so a retry also resets the placeholder to
            // loading and calls loadBankCards.
            mPtrClassicFrameLayout.autoRefresh();
        }
    };

    @Override
    public void showLoadMoreError() {

    }

    public void setPresenter(@NonNull BankCardListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onValue(@NonNull BankCardListContract.Presenter value) {
        setPresenter(value);
    }

    @Override
    public BankCardListContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Subscribe
    public void refresh(Result event) {
        // Any non-null Result reloads, and its contents are not read. Registration happens before
        // the presenter is assigned, so the mPresenter check covers an event in between.
        if (event != null) {
            if (mPresenter != null)
                mPresenter.loadBankCards();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs after the base onClick; list_add_layout is the only id handled here.
        switch (v.getId()) {
            case R.id.list_add_layout:
                onRightIconClick();
                break;
        }
    }
}
