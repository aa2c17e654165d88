/*
 * Profile tab fragment that shows the cached user info and refreshes it through its presenter.
 * onActivityCreated registers with the event bus, creates a MePresenter (which hands itself back
 * through onValue) and draws the cached info at once, while initView sets up the pull-to-refresh
 * header. A pull, onResume or a visible-hint change leads to loadData. The presenter's callbacks
 * then call stopRefresh, and after a successful load it posts an event whose handlers redraw from
 * the cache. Tapping an entry opens another screen, and some entries first check login or
 * authentication and open the login or auth screen instead.
 */
package com.branolia.android.ui.module.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.Request;
import com.branolia.android.framework.eventbus.model.Response;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.h5.url.WebUrls;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.dialog.CustomerServiceDialog;
import com.branolia.android.ui.module.about.AboutActivity;
import com.branolia.android.ui.module.auth.AuthActivity;
import com.branolia.android.ui.module.bank_card.MyBankCardActivity;
import com.branolia.android.ui.module.deposit.DepositActivity;
import com.branolia.android.ui.module.login.LoginActivity;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.mycar.list.MyCarListActivity;
import com.branolia.android.ui.module.ordermanager.OrderManagerActivity;
import com.branolia.android.ui.module.personal.PersonalActivity;
import com.branolia.android.ui.module.rent_wait.RentUnpaidActivity;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.widget.WaveRefreshHeader;
import com.branolia.android.widget.WaveView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment implements MeContract.MeView {

    @BindView(R.id.me_ptr_refresh)
    PtrClassicFrameLayout mPtrRefresh;
    @BindView(R.id.me_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.me_login_img)
    ImageView mLoginImg;
    @BindView(R.id.me_login_txt)
    TextView mLoginText;
    @BindView(R.id.me_wave_view)
    WaveView mWaveView;
    @BindView(R.id.me_car_count_txt)
    TextView mCarCountText;
    @BindView(R.id.me_order_count_txt)
    TextView mOrderCountText;
    @BindView(R.id.me_bank_card_count_txt)
    TextView mBankCardCountText;
    @BindView(R.id.me_deposit_txt)
    TextView mDepositText;
    @BindView(R.id.me_join)
    LinearLayout mJoinLayout;
    @BindView(R.id.me_unjoin_img)
    ImageView mUnjoinImg;

    /**
     * Created in initView and nulled in onDestroyView, so setUserVisibleHint treats a non-null
     * header as a sign that the view exists.
     */
    private WaveRefreshHeader header;
    /**
     * Set by onValue while MePresenter is being constructed and again by the assignment in
     * onActivityCreated; loadData also creates one if it is still null.
     */
    private MeContract.Presenter presenter;

    /**
     * Gives the base class the screen presenter through the base Presenter type.
     */
    @Override
    public Presenter getPresenter() {
        return getMePresenter();
    }

    /**
     * MePresenter's constructor calls this with itself, so presenter is already set before that
     * constructor returns.
     */
    @Override
    public void onValue(@NonNull MeContract.Presenter presenter) {
        setPresenter(presenter);
    }

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static MeFragment goBack() {
        return new MeFragment();
    }

    public void setPresenter(@NonNull MeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public MeContract.Presenter getMePresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Ids given with this fragment as listener; each one has a matching case in onClick.
     */
    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.me_login, R.id.me_car, R.id.me_order, R.id.me_unjoin_img, R.id.me_recommend, R.id.me_recommended,
                R.id.me_settlement, R.id.me_rent, R.id.me_bank_card, R.id.me_deposit, R.id.me_service, R.id.me_about);
    }

    /**
     * The immediate showUserInfo fills the screen from the cache before any network load runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        presenter = new MePresenter(getActivity(), this);
        showUserInfo(presenter.getUserInfo());
    }

    /**
     * After this, header is null, so a later visible-hint change starts no reload, and bus events
     * no longer reach this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        header = null;
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initPtr();
    }

    /**
     * Reloads on resume only when this tab is visible and the activity's initCommonDialog() result
     * is a MeFragment; the host must be a MainActivity or the cast throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && ((MainActivity) getActivity()).initCommonDialog() instanceof MeFragment) {
            refreshWithoutAnim();
        }
    }

    /**
     * The flag is the value passed on to the base setUserVisibleHint, so true means the page has
     * become visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean hidden) {
        super.setUserVisibleHint(hidden);
        // Reloads on the hidden flag being true while the view exists, with no animation.
        if (hidden && header != null) {
            refreshWithoutAnim();
        }
    }

    /**
     * Turns off the header animation for a reload not started by a pull; stopRefresh turns it back
     * on when the load ends.
     */
    private void refreshWithoutAnim() {
        header.setNeedAnim(false);
        loadData();
    }

    /**
     * Recreates the presenter lazily if it was never set, so loadData is safe to call before onActivityCreated().
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new MePresenter(getActivity(), this);
        }
        presenter.loadUserInfo();
    }

    /**
     * Links the header to the wave view and installs it both as header view and as UI handler so
     * it gets pull progress. The 1500 ms minimum keeps the refreshing state on screen for at least
     * 1.5 s even on fast replies, and horizontal drags do not start a pull.
     */
    private void initPtr() {
        header = new WaveRefreshHeader(getActivity());
        header.setWaveView(mWaveView);
        mPtrRefresh.setLastUpdateTimeRelateObject(this);
        mPtrRefresh.setLoadingMinTime(1500);
        mPtrRefresh.disableWhenHorizontalMove(true);
        mPtrRefresh.setHeaderView(header);
        mPtrRefresh.addPtrUIHandler(header);
        mPtrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // pull-to-refresh only when the scroll view is at its top
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            // Each released pull starts one presenter load, and the presenter ends the refresh
            // through stopRefresh.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    /**
     * Counts start at zero so the logged-out branch still fills every row. When logged in with
     * data, it shows the name if authenticated and getPhone(true) otherwise, and the joined panel
     * only when the user level is above 0. For example, level 0 with 3 cars shows the unjoin
     * banner and a car count of 3. A null entity is drawn like a logout, which is how a
     * token_expired failure clears the screen.
     */
    @Override
    public void showUserInfo(UserInfoEntity u) {
        int carCount = 0;
        int orderCount = 0;
        int bankCardCount = 0;
        int deposit = 0;
        if (presenter.isLogin() && u != null) {
            showLoginName(u.isAuth() ? u.getName() : u.getPhone(true));
            if (u.getUserLevel() > 0) {
                showJoined();
            } else {
                showUnjoin((String) null);
            }
            carCount = u.getCarCount();
            orderCount = u.getOrderCount();
            bankCardCount = u.getBankCardCount();
            deposit = u.getDeposit();
        } else {
            showLogout();
            showUnjoin((String) null);
        }
        showCounts(carCount, orderCount);
        showBankCardCount(bankCardCount);
        showDeposit(deposit);
    }

    private void showLoginName(String name) {
        mLoginImg.setImageResource(R.drawable.ic_me_login);
        mLoginText.setText(name);
    }

    private void showLogout() {
        mLoginImg.setImageResource(R.drawable.ic_me_logout);
        mLoginText.setText(getString(R.string.unlogin));
    }

    private void showJoined() {
        mJoinLayout.setVisibility(View.VISIBLE);
        mUnjoinImg.setVisibility(View.GONE);
    }

    /**
     * A null or empty url loads the bundled drawable; every call in this class passes null.
     */
    private void showUnjoin(String imgUrl) {
        mJoinLayout.setVisibility(View.GONE);
        mUnjoinImg.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(imgUrl)) {
            BannerImageLoader.getInstance().load(R.drawable.img_me_unjoin, mUnjoinImg);
        } else {
            BannerImageLoader.getInstance().load(imgUrl, mUnjoinImg);
        }
    }

    /**
     * The car count is shown even at 0, but the order row shows the see-all text unless the count
     * is positive: 0 orders gives see-all, and 2 gives the formatted count.
     */
    private void showCounts(int carCount, int orderCount) {
        mCarCountText.setText(getString(R.string.me_my_car_count, String.valueOf(carCount)));
        if (orderCount > 0) {
            mOrderCountText.setText(getString(R.string.me_my_order_count, String.valueOf(orderCount)));
        } else {
            mOrderCountText.setText(R.string.see_all);
        }
    }

    /**
     * The count goes into the format as an int; zero or a negative count shows the no-card text.
     */
    private void showBankCardCount(int count) {
        if (count > 0) {
            mBankCardCountText.setText(getString(R.string.bank_card_count, count));
        } else {
            mBankCardCountText.setText(R.string.no_bank_card);
        }
    }


    /**
     * MoneyUtils formats the amount before it goes into the price string; when logged out this
     * shows the formatted 0.
     */
    private void showDeposit(int deposit) {
        mDepositText.setText(getString(R.string.price, MoneyUtils.formatMoney(deposit)));
    }

    /**
     * The presenter calls this on both success and failure; it turns back on the header animation
     * that refreshWithoutAnim switched off.
     */
    @Override
    public void stopRefresh() {
        mPtrRefresh.refreshComplete();
        header.setNeedAnim(true);
    }

    /**
     * Only me_login, me_car and me_order need login, and me_unjoin_img needs login plus
     * authentication; every other entry opens without checks.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.me_login:
                openPersonal();
                break;
            case R.id.me_car:
                openCarList();
                break;
            case R.id.me_order:
                openOrders();
                break;
            case R.id.me_bank_card:
                openBankCards();
                break;
            case R.id.me_deposit:
                openDeposit();
                break;
            case R.id.me_unjoin_img:
                openUnjoinWeb();
                break;
            case R.id.me_recommend:
                openRecommendWeb();
                break;
            case R.id.me_recommended:
                openRecommendedWeb();
                break;
            case R.id.me_settlement:
                openSettlementWeb();
                break;
            case R.id.me_rent:
                openRent();
                break;
            case R.id.me_service:
                CustomerServiceDialog.newInstance(getFragmentManager()).show();
                break;
            case R.id.me_about:
                AboutActivity.start(getActivity());
                break;
        }
    }

    /**
     * When no token is stored, this opens the login screen as a side effect and returns false, so
     * callers just skip their action.
     */
    private boolean checkLogin() {
        if (presenter.isLogin()) {
            return true;
        } else {
            LoginActivity.start(getActivity());
            return false;
        }
    }

    /**
     * Returns true only when the user is both logged in and authenticated. If not logged in,
     * checkLogin opens the login screen; if logged in but not authenticated, the auth screen opens
     * with its flag set to true.
     */
    private boolean checkAuth() {
        if (checkLogin()) {
            if (presenter.isAuthed()) {
                return true;
            } else {
                AuthActivity.startWithFlag(getActivity(), true);
                return false;
            }
        }
        return false;
    }

    private void openPersonal() {
        if (checkLogin()) {
            PersonalActivity.start(getActivity());
        }
    }

    private void openCarList() {
        if (checkLogin()) {
            MyCarListActivity.start(getActivity());
        }
    }

    private void openOrders() {
        if (checkLogin()) {
            OrderManagerActivity.start(getActivity(), 0);
        }
    }

    private void openUnjoinWeb() {
        if (checkAuth()) {
            String url = WebUrls.getMyJoinUrl();
            NormalWebViewActivity.start(getActivity(), null, url);
        }
    }

    private void openRecommendWeb() {
        String url = WebUrls.getInvitationUrl();
        NormalWebViewActivity.start(getActivity(), null, url);
    }

    private void openRecommendedWeb() {
        String url = WebUrls.getInviteListUrl();
        NormalWebViewActivity.start(getActivity(), null, url);
    }

    private void openSettlementWeb() {
        String url = WebUrls.getClearingUrl();
        NormalWebViewActivity.start(getActivity(), null, url);
    }

    private void openRent() {
        RentUnpaidActivity.start(getActivity());
    }

    private void openBankCards() {
        MyBankCardActivity.start(getActivity());
    }

    private void openDeposit() {
        DepositActivity.start(getActivity());
    }

    /**
     * EventBus picks a handler by parameter type, and the presenter posts a Response when no token
     * is stored after a load. Both handlers redraw from the cached info, not from the event.
     */
    @Subscribe
    public void logout(Response event) {
        if (event != null) {
            showUserInfo(presenter.getUserInfo());
        }
    }

    /**
     * The presenter posts a Request after a successful load when a token exists; any other Request
     * posted on the bus also comes here.
     */
    @Subscribe
    public void login(Request event) {
        if (event != null) {
            showUserInfo(presenter.getUserInfo());
        }
    }

}
