/*
 * Fragment for the about screen. It shows the app version and handles four taps: check for
 * updates, share, rate in the app market, and open the about-us web page. AboutPresenterImpl's
 * constructor calls onValue with itself. The fragment stores that object and returns it from
 * getPresenter for the base class. The tips text and the three layouts are bound but only used as
 * click targets through their ids.
 */
package com.branolia.android.ui.module.about;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.event.UpdateCheckCallback;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.h5.url.WebUrls;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.ShareEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.dialog.ShareDialog;
import com.branolia.android.util.AppUtils;
import com.branolia.android.util.MarketUtils;
import com.branolia.android.util.ToastUtils;

/**
 * <p>描述：关于我们</p>
 */
public class AboutFragment extends BaseFragment implements AboutContract.AboutPresenter {

	private static final String TAG = AboutFragment.class.getSimpleName();

	@BindView(R.id.about_version_text)
	TextView mVersionText;
	@BindView(R.id.about_checkupdate_tips_text)
	TextView mCheckupdateTipsText;
	@BindView(R.id.about_checkupdate_layout)
	LinearLayout mCheckupdateLayout;
	@BindView(R.id.about_share_layout)
	LinearLayout mShareFriendsLayout;
	@BindView(R.id.about_remark_layout)
	LinearLayout mRemarkLayout;

	/**
	 * Null until AboutPresenterImpl registers itself through onValue.
	 */
	private AboutContract.AboutView view;

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		// The version name fills the format argument of the about_version string.
		String versionName = getString(R.string.about_version, AppUtils.getVersionName(getContext()));
		mVersionText.setText(versionName);
	}

	public static AboutFragment goBack() {
		return new AboutFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_about;
	}

	public void setView(AboutContract.AboutView view) {
		this.view = view;
	}

	public AboutContract.AboutView getAboutView() {
		return view;
	}

	@Override
	public Presenter getPresenter() {
		// Returns null if called before a presenter has registered.
		return getAboutView();
	}

	@Override
	public void onValue(AboutContract.AboutView value) {
		setView(value);
	}

	@Override
	protected ClickViewEntity getClickViewEntity() {
		// about_know_more_text is clickable though no field is bound to it; the click arrives by
		// id alone.
		return new ClickViewEntity(this,
				R.id.about_checkupdate_layout,
				R.id.about_share_layout,
				R.id.about_remark_layout,
				R.id.about_know_more_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.about_checkupdate_layout://检查更新
				checkUpdate();
				break;
			case R.id.about_share_layout://分享朋友
				shareFriends();
				break;
			case R.id.about_remark_layout://去评分
				openMarket();
				break;
			case R.id.about_know_more_text://了解更多
				openAboutUs();
				break;
		}
	}
	
	private void checkUpdate(){
		// The result is handled inside UpdateCheckCallback, which is constructed with true.
		RetrofitManager.getInstance(getContext()).getPayApi().checkUpdate(new UpdateCheckCallback(true));
	}
	
	private void shareFriends(){
		// The third ShareEntity argument is passed as null; the shared link is the about-us page.
		ShareDialog.show(getFragmentManager(), new ShareEntity(getString(R.string.app_name),
				getString(R.string.about_us), null, WebUrls.getAboutUsUrl()));
	}
	
	private void openMarket(){
		// Opens this app's own listing by package name; the callback runs only when no market app
		// handles the request.
		MarketUtils.launchMarket(getContext(), getContext().getPackageName(),
				new MarketUtils.NotFoundCallback() {
					@Override
					public void onNotFound() {
						ToastUtils.show(R.string.about_market_not_found);
					}
				});
	}
	
	private void openAboutUs(){
		NormalWebViewActivity.start(getActivity(),
				getString(R.string.about_us), 
				WebUrls.getAboutUsUrl());
	}
}
