/*
 * Shows a read-only list of banks with each card's single and daily limits, driven by
 * BankCardLimitPresenter. The presenter is created in onActivityCreated and hands itself back
 * through onValue, after which the first load starts. Its callbacks either fill the adapter or
 * swap the adapter's empty view between the loading, empty and network-error placeholders.
 * mStatusLayout is created in initView before setupRecyclerView, which reads its loading view. A
 * retry from the error view repeats the same load.
 */
package com.branolia.android.ui.module.bank_card.limit_list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolia.android.R;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.widget.LoadMoreFooter;
import com.branolia.android.widget.StateViewFactory;

import java.util.List;

public class BankCardLimitListFragment extends BaseFragment implements BankCardLimitContract.View2 {

    /**
     * Set only through onValue or setPresenter, and null until the presenter's constructor calls
     * back.
     */
    private BankCardLimitContract.Presenter mPresenter;

    private BaseQuickAdapter<BankCardEntity, BaseViewHolder> mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Supplies the loading, empty and network-error views that are shown as the adapter's empty
     * view.
     */
    private StateViewFactory mStatusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card_limit_list;
    }

    /**
     * Returns a new fragment with no arguments; nothing loads until onActivityCreated.
     */
    public static BankCardLimitListFragment goBack() {
        return new BankCardLimitListFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // the presenter registers itself with this view
        new BankCardLimitPresenter(getActivity(), this);
        // Works only because the constructor above has already called onValue, which set
        // mPresenter; without that callback this line would throw a NullPointerException.
        mPresenter.loadBankCards();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Uses the RecyclerView's parent as the container for its placeholders, and must exist
        // before setupRecyclerView asks it for the loading view.
        mStatusLayout = new StateViewFactory(getActivity(), (ViewGroup) mRecyclerView.getParent());

        setToolbarBackground(color_wf);
        setTitleRes(R.string.title_bank_limit_list);
        setLeftIconResource(R.drawable.titlebar_back_sel);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<BankCardEntity, BaseViewHolder>(R.layout.item_bank_card_limit, null) {
            @Override
            protected void convert(BaseViewHolder helper, BankCardEntity item) {
                // The divider is visible only on the row at layout position 0.
                helper.setVisible(R.id.item_limit_divider,helper.getLayoutPosition()==0);
                // Bank name and card type are joined by two tab characters.
                helper.setText(R.id.item_limit_name, item.getBankName() + "\t\t" + item.getType());
                // Both limits go through MoneyUtils.formatMoney before filling the item_bank_card_limit
                // string.
                helper.setText(R.id.item_limit_money, BankCardLimitListFragment.this.getString(R.string.item_bank_card_limit,
                        MoneyUtils.formatMoney(item.getSingleLimit()), MoneyUtils.formatMoney(item.getDailyLimit())));
                ImageView iconView = helper.getView(R.id.item_limit_img);
                String iconUrl = item.getBankLogoUrl();
                // Holders are reused, so each bind loads this item's logo URL into the same
                // ImageView.
                BannerImageLoader.getInstance().load(iconUrl, iconView);
            }
        };
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new LoadMoreFooter());
        // The adapter starts with no data, so the loading view shows until the first response
        // replaces it.
        mAdapter.setEmptyView(mStatusLayout.getLoadingView());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showRefreshData(List<BankCardEntity> list) {
        // Replaces the whole list; once rows exist, the empty view is no longer shown.
        mAdapter.setNewData(list);
    }

    @Override
    public void showMoreData(List<BankCardEntity> list) {

    }

    @Override
    public void showEmpty() {
        // Only the placeholder changes; rows already in the adapter stay.
        mAdapter.setEmptyView(mStatusLayout.getEmptyView());
    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void showError() {
        // The error view's retry goes to mRetryListener, which runs the same load again.
        mAdapter.setEmptyView(mStatusLayout.getNetworkErrorView(mRetryListener));
    }

    private StateViewFactory.RetryListener mRetryListener = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            // Guards a retry that arrives before the presenter has been set.
            if (mPresenter != null)
                mPresenter.loadBankCards();
        }
    };

    @Override
    public void showLoadMoreError() {

    }

    public void setPresenter(@NonNull BankCardLimitContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onValue(@NonNull BankCardLimitContract.Presenter value) {
        // Called from the presenter's constructor, which is how mPresenter gets its value.
        setPresenter(value);
    }

    @Override
    public BankCardLimitContract.Presenter getPresenter() {
        return mPresenter;
    }
}
