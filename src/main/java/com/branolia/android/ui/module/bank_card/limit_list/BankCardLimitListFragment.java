package com.branolia.android.ui.module.bank_card.limit_list;

import android.os.Bundle;
import android.support.annotation.aa;
import android.support.annotation.z;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.a.a.a.a.c_2;
import com.a.a.a.a.e_2;
import com.branolia.android.R;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.widget.LoadMoreFooter;
import com.branolia.android.widget.StateViewFactory;

import java.util.List;

public class BankCardLimitListFragment extends BaseFragment implements BankCardLimitContract.View2 {

    private BankCardLimitContract.Presenter mPresenter;

    private c_2<BankCardEntity, e_2> mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private StateViewFactory mStatusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card_limit_list;
    }

    public static BankCardLimitListFragment goBack() {
        return new BankCardLimitListFragment();
    }

    @Override
    public void d(@aa Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // the presenter registers itself with this view
        new BankCardLimitPresenter(r(), this);
        // The presenter constructor calls onValue(this), so mPresenter is already set by this
        // line; creating it after this call would leave it null here.
        mPresenter.loadBankCards();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Built on the recycler view's parent, so initView must run after view binding has filled
        // mRecyclerView.
        mStatusLayout = new StateViewFactory(r(), (ViewGroup) mRecyclerView.getParent());

        setTitleBarColor(color_wf);
        setTitleText(R.string.title_bank_limit_list);
        setLeftIcon(R.drawable.titlebar_back_sel);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(r(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive through showRefreshData.
        mAdapter = new c_2<BankCardEntity, e_2>(R.layout.item_bank_card_limit, null) {
            @Override
            protected void a(e_2 helper, BankCardEntity item) {
                // The divider's visibility depends on whether the holder position equals 0, so
                // only the first row differs.
                helper.b(R.id.item_limit_divider,helper.f()==0);
                // Two tab characters separate bank name and card type on one line.
                helper.a(R.id.item_limit_name, item.getBankName() + "\t\t" + item.getType());
                // Both limits go through MoneyUtils.format before filling the item_bank_card_limit
                // string.
                helper.a(R.id.item_limit_money, BankCardLimitListFragment.this.a(R.string.item_bank_card_limit,
                        MoneyUtils.format(item.getSingleLimit()), MoneyUtils.format(item.getDailyLimit())));
                ImageView iconView = helper.g(R.id.item_limit_img);
                String iconUrl = item.getBankLogoUrl();
                BannerImageLoader.getInstance().load(iconUrl, iconView);
            }
        };
        mAdapter.g(true);
        mAdapter.a(new LoadMoreFooter());
        // The loading view stays until data, empty or error replaces it.
        mAdapter.g(mStatusLayout.getLoadingView());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showRefreshData(List<BankCardEntity> list) {
        mAdapter.a(list);
    }

    @Override
    public void showMoreData(List<BankCardEntity> list) {

    }

    @Override
    public void showEmpty() {
        // Swaps the adapter's state view to the empty view.
        mAdapter.g(mStatusLayout.getEmptyView());
    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void showError() {
        // The error view carries mRetryListener, so a tap reloads the list directly.
        mAdapter.g(mStatusLayout.getNetworkErrorView(mRetryListener));
    }

    private StateViewFactory.RetryListener mRetryListener = new StateViewFactory.RetryListener() {
        @Override
        public void onRetry() {
            // Guards against a retry arriving before the presenter has registered itself.
            if (mPresenter != null)
                mPresenter.loadBankCards();
        }
    };

    @Override
    public void showLoadMoreError() {

    }

    public void setPresenter(@z BankCardLimitContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onValue(@z BankCardLimitContract.Presenter value) {
        setPresenter(value);
    }

    @Override
    public BankCardLimitContract.Presenter getPresenter() {
        return mPresenter;
    }
}
