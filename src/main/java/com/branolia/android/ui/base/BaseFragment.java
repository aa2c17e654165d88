package com.branolia.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.branolia.android.R;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.util.RxUtils;
import com.branolia.android.widget.AutoDotDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Desc: 继承BackKeyFragment，封装toolbar，fragmentManager
 */
public abstract class BaseFragment extends BackKeyFragment implements View.OnClickListener {

    @BindColor(R.color.color_wf)
    protected int color_wf;
    @BindColor(R.color.color_w3)
    protected int color_w3;
    @BindColor(R.color.color_w6)
    protected int color_w6;
    @BindColor(R.color.color_w9)
    protected int color_w9;
    @BindColor(R.color.color_wc)
    protected int color_wc;
    @BindColor(R.color.color_r1)
    protected int color_r1;
    @BindColor(R.color.color_b1)
    protected int color_b1;
    @BindColor(R.color.color_bg)
    protected int color_bg;

    protected String tag;
    protected BaseActivity activity;

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView leftIcon, rightIcon;
    private View loadingView;

    @Override
    public void onAttach(Context context) {
        // Set before super so the tag is ready for the page-tracking calls in onResume and onPause.
        tag = getClass().getName();
        super.onAttach(context);
        // activity stays null when the host is not a BaseActivity, which turns showFragment2 into
        // a no-op.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    /**
     * 添加一个新的fragment
     */
    protected void showFragment2(BaseFragment fragment) {
        if (fragment != null && activity != null) {
            getFragmentManager().beginTransaction()
                    .add(activity.getContainerId(), fragment, fragment.getClass().getSimpleName())
                    .hide(this)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initToolbar(view);
        initView(view, savedInstanceState);
        return view;
    }

    /**
     * Click binding happens here because setClickListeners needs the fragment's root view from
     * getView(), which is only set once onCreateView has returned.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ClickViewEntity clickViewEntity = getClickViewEntity();
        if (clickViewEntity != null) {
            setClickListeners(clickViewEntity.getListener(), clickViewEntity.getViewIds());
        }
        setClickListeners(BaseFragment.this, R.id.toolbar_left, R.id.toolbar_right);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected ClickViewEntity getClickViewEntity(){
        return null;
    }

    private void initToolbar(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            leftIcon = (ImageView) toolbar.findViewById(R.id.toolbar_icon_left);
            rightIcon = (ImageView) toolbar.findViewById(R.id.toolbar_icon_right);
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        }
    }

    private void setClickListeners(View.OnClickListener listener, int... ids) {
        View view = getView();
        // Does nothing when the root view, the ids or the listener is null.
        if (view != null && ids != null && listener != null) {
            for (int viewId : ids) {
                RxUtils.bindClick(view.findViewById(viewId), listener);
            }
        }
    }

    protected abstract Presenter getPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadingView = null;
        if (getPresenter() != null) {
            getPresenter().detach();
        }
    }

    @Override
    protected boolean handleBackPressed(){
        return false;
    }

    protected void setToolbarBackground(int colorValue) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(colorValue);
            if (colorValue == color_wf) {
                // Throws NullPointerException if the toolbar has no toolbar_divider, unlike the
                // activity version.
                toolbar.findViewById(R.id.toolbar_divider).setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setLeftIconResource(int resId) {
        if (leftIcon != null) {
            leftIcon.setImageResource(resId);
        }
    }

    protected void setRightIconResource(int resId) {
        if (rightIcon != null) {
            rightIcon.setImageResource(resId);
        }
    }

    protected void setTitleRes(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    //带导航图标的titleView
    protected void setTitleImageResource(int resId) {
        // Throws NullPointerException when the layout has no toolbar, because toolbar is only set
        // if one was found.
        ImageView imageView = (ImageView) toolbar.findViewById(R.id.toolbar_title_img);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    protected void setTitle(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left: {
                onLeftIconClick();
                break;
            }
            case R.id.toolbar_right: {
                onRightIconClick();
                break;
            }
        }
    }

    /**
     * 用户点击左图标事件,子类可重写
     */
    protected void onLeftIconClick() {
        // Like the activity version, this navigates back only when the left icon shows an image,
        // and throws if there is no icon.
        if (leftIcon.getDrawable() != null) {
            goBack();
        }
    }

    private void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onBackPressed();
            } else {
                activity.onBackPressed();
            }
        }
    }

    /**
     * 用户点击右图标事件,子类可重写
     */
    protected void onRightIconClick(){
        
    }

    /**
     * Host: common
     */
    protected void showCommonDialog(){
        // This and the other dialog helpers silently do nothing when the host is not a
        // BaseActivity.
        FragmentActivity act = getActivity();
        if(act != null && act instanceof BaseActivity){
            ((BaseActivity) act).showCommonDialog();
        }
    }

    protected void showCommonBadge(AutoDotDialog.DisplayMode mode) {
        FragmentActivity act = getActivity();
        if(act != null && act instanceof BaseActivity){
            ((BaseActivity) act).showCommonBadge(mode);
        }
    }

    /**
     * 显示消息框
     */
    protected void showCommonBadge(AutoDotDialog.DisplayMode mode, String msg) {
        FragmentActivity act = getActivity();
        if(act != null && act instanceof BaseActivity){
            ((BaseActivity) act).showCommonBadge(mode, msg);
        }
    }

    /**
     * Host: Dark
     */
    protected void showDarkBadge(AutoDotDialog.DisplayMode mode) {
        FragmentActivity act = getActivity();
        if(act != null && act instanceof BaseActivity){
            ((BaseActivity) act).showDarkBadge(mode);
        }
    }

    /**
     * 显示消息框
     */
    protected void showDarkBadge(AutoDotDialog.DisplayMode mode, String msg) {
        FragmentActivity act = getActivity();
        if(act != null && act instanceof BaseActivity){
            ((BaseActivity) act).showDarkBadge(mode, msg);
        }
    }

    protected void showDarkMsg(String msg) {
        showDarkBadge(AutoDotDialog.DisplayMode.MsgDot, msg);
    }

    protected void dismissCommonDialog(){
        FragmentActivity act = getActivity();
        if(act != null && act instanceof BaseActivity){
            ((BaseActivity) act).dismissCommonDialog();
        }
    }

    protected void dismissDarkDialog() {
        FragmentActivity act = getActivity();
        if(act != null && act instanceof BaseActivity){
            ((BaseActivity) act).dismissDarkDialog();
        }
    }

    protected void dismissAllDialogs() {
        FragmentActivity act = getActivity();
        if(act != null && act instanceof BaseActivity){
            ((BaseActivity) act).dismissAllDialogs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    protected void showEmptyView(BaseFragment.RetryCallback callback) {
        // Throws NullPointerException if called before the view exists, because getView() returns null
        // then.
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.view_group);
        if (viewGroup != null) {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_empty_view, null, false);
                Button button = (Button) loadingView.findViewById(R.id.loadingRetry);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onRetry();
                        }
                    }
                });
                viewGroup.addView(loadingView, viewGroup.getChildCount());
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public interface RetryCallback {
        void onRetry();
    }
}
