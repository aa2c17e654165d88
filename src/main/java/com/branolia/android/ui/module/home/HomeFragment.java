/*
 * Shows the home screen: a pull-to-refresh layout holding an image banner, a car entrance and four
 * tab tiles. onCreate creates the presenter. attach() runs again, reloading the banners, whenever
 * the fragment resumes while marked visible or becomes visible, while a manual pull reloads only
 * the banners. The presenter answers through showBanners or onRefreshFailed, and both close the
 * pull header. Banner auto-play follows resume and pause, and clicks on the registered ids are
 * routed through onClick.
 */
package com.branolia.android.ui.module.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.ToggleEvent;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.model.entity.BannerEntity;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.car.CarActivity;
import com.branolia.android.widget.HomeRefreshHeader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements HomeContract.View2 {

    @BindView(R.id.home_tab1_img) ImageView mTab1Img;
    @BindView(R.id.home_tab1_txt1) TextView mTab1Txt1;
    @BindView(R.id.home_tab1_txt2) TextView mTab1Txt2;

    @BindView(R.id.home_tab2_img) ImageView mTab2Img;
    @BindView(R.id.home_tab2_txt1) TextView mTab2Txt1;
    @BindView(R.id.home_tab2_txt2) TextView mTab2Txt2;

    @BindView(R.id.home_tab3_img) ImageView mTab3Img;
    @BindView(R.id.home_tab3_txt1) TextView mTab3Txt1;
    @BindView(R.id.home_tab3_txt2) TextView mTab3Txt2;

    @BindView(R.id.home_tab4_img) ImageView mTab4Img;
    @BindView(R.id.home_tab4_txt1) TextView mTab4Txt1;
    @BindView(R.id.home_tab4_txt2) TextView mTab4Txt2;

    @BindView(R.id.home_banner) Banner mBanner;

    @BindView(R.id.home_ptr_refresh) PtrClassicFrameLayout ptrClassicFrameLayout;

    private HomeContract.Presenter presenter;

    public static HomeFragment goBack() {
        return new HomeFragment();
    }

    @Override
    public Presenter getPresenter() {
        return getBoundPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        // Registers this fragment as the click listener for the entrance and the four tab
        // containers. onClick dispatches on the same ids.
        return new ClickViewEntity(this,
                R.id.home_entrance,
                R.id.home_tab1,
                R.id.home_tab2,
                R.id.home_tab3,
                R.id.home_tab4);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // HomePresenter's constructor calls onValue(this), which stores this same instance in
        // presenter again.
        presenter = new HomePresenter(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when getUserVisibleHint() holds; the banner resumes auto-play either way.
        if (getUserVisibleHint()) {
            refreshData();
        }
        mBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play stops while paused and restarts in onResume().
        mBanner.stopAutoPlay();
    }

    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        // Only a change to visible reloads. Hiding the fragment does nothing here.
        if (visible) {
            refreshData();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstance) {

        // Sets the toolbar image and menu icon, then configures the pull layout before the banner.
        setTitleImageResource(R.drawable.ic_toolbar_title);

        setLeftIconResource(R.drawable.ic_toolbar_menu);

        setupPullRefresh();

        setupBanner();
    }

    private void setupPullRefresh() {
        final HomeRefreshHeader header = new HomeRefreshHeader(getActivity());
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // 下拉刷新耗时时间
        ptrClassicFrameLayout.setLoadingMinTime(1500);
        // Horizontal drags, such as swiping the banner, do not start a pull.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);

        // The header is both the displayed header view and a UI handler, so it receives the pull
        // and refresh state changes.
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed whatever the scroll position of the content.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新
                presenter.loadBanners();
            }
        });
    }

    private void setupBanner() {
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(BannerImageLoader.getInstance().placeholder(R.drawable.default_bg));
    }

    @Override
    public void showBanners(final List<BannerEntity> banners) {
        // Closes the pull header first, so it ends even when the list is null. A null list leaves
        // the banner and its listener unchanged.
        ptrClassicFrameLayout.refreshComplete();
        if (banners != null) {
            // Image URLs are collected in the same order as the entities, so a banner position
            // maps back to the list.
            List<String> portraits = new ArrayList<>(banners.size());
            for (BannerEntity banner : banners) {
                portraits.add(banner.getUrl());
            }
            //设置图片集合
            mBanner.update(portraits);

            //设置点击事件
            mBanner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position is treated as one-based: position 1 opens banners.get(0).
                    // The link opens in a web view only when it is non-empty.
                    BannerEntity item = banners.get(position - 1);
                    if (item != null && !TextUtils.isEmpty(item.getLinkUrl())) {
                        final String url = item.getLinkUrl();
                        NormalWebViewActivity.start(getActivity(), null, url);
                    }
                }
            });
            mBanner.start();
        }
    }

    @Override
    public void onRefreshFailed() {
        // Called when the banner request fails. It only closes the pull header and leaves the
        // banners already shown.
        ptrClassicFrameLayout.refreshComplete();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Guards calls from the visibility callback that may come before onCreate() creates the
        // presenter.
        if (presenter != null) {
            // attach() runs the presenter's refresh() and then loadBanners().
            presenter.attach();
        }
    }

    @Override
    protected void onLeftIconClick() {
        // Posts a ToggleEvent with argument 0 on the shared event bus when the left toolbar icon
        // is clicked.
        EventBusHelper.getInstance().post(new ToggleEvent(0));
    }

    @Override
    public void onValue(@NonNull HomeContract.Presenter value) {
        // Called from the presenter's constructor with the presenter instance.
        setPresenter(value);
    }

    public void setPresenter(@NonNull HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public HomeContract.Presenter getBoundPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Ids not in the switch get no further action
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_entrance:
                openCarPage();
                break;
            case R.id.home_tab1:
                onTab1Clicked();
                break;
            case R.id.home_tab2:
                onTab2Clicked();
                break;
            case R.id.home_tab3:
                onTab3Clicked();
                break;
            case R.id.home_tab4:
                onTab4Clicked();
                break;
        }
    }

    private void openCarPage() {
        // The entrance opens the car screen. The four tab ids call the tab handlers below.
        CarActivity.start(getActivity());
    }

    private void onTab1Clicked() {

    }

    private void onTab2Clicked() {

    }

    private void onTab3Clicked() {

    }

    private void onTab4Clicked() {

    }

}
