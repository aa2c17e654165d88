/*
 * Lets the user type a phone number, shows a formatted, animated preview of it under the field,
 * and hands the number to the presenter when the next button is pressed. Each text change goes
 * through updateToast, which hides the preview, animates it in, or only updates its text,
 * depending on the input and the preview's visibility. animateView scales and fades the preview
 * while a container's height follows scaleY, and the shared animating flag drops any animation
 * requested while another runs. The presenter must be injected through onValue before the button
 * is used, and a successful registration result closes the current activity.
 */
package com.branolia.android.ui.module.login.checkphone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;

import com.branolia.android.AppManager;
import com.branolia.android.R;
import com.branolia.android.util.EditTextUtils;
import com.branolia.android.util.SimpleAnimationListener;
import com.branolia.android.util.SimpleTextWatcher;
import com.branolia.android.util.StringUtils;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.module.login.LoginActivity;
import com.branolia.android.ui.module.register.RegisterActivity;
import com.branolia.android.widget.AutoDotDialog;
import com.branolia.android.widget.ClearEditText;

/**
 * 检测手机号码Fragment
 */
public class CheckPhoneFragment extends BaseFragment implements CheckPhoneContract.View2 {

    /**
     * Key under which isFirstAdd is saved in onSaveInstanceState and read back in onCreate, so a recreated fragment skips
     * the enter animation only when it was never animated before.
     */
    private static final String KEY_IS_FIRST_ADD_FRAGMENT = "isFirstAddFragment";

    /**
     * These view fields are assigned by CheckPhoneFragment_ViewBinding and set back to null on
     * unbind.
     */
    @BindView(R.id.login_phone_edit_text)
    ClearEditText mLoginPhoneEditText;
    // 有效的手机号码Toast
    @BindView(R.id.login_toast_phone_text)
    TextView mLoginToastPhoneText;
    // 有效的手机号码Toast容器
    @BindView(R.id.login_toast_phone_layout)
    LinearLayout mLoginToastPhoneLayout;
    // 进入下一步
    @BindView(R.id.login_next_btn)
    Button mLoginNextBtn;

    /**
     * Duration in milliseconds for every preview scale and fade animation.
     */
    @BindInt(R.integer.phone_toast_anim_time)
    int mPhoneToastAnimTime;

    /**
     * Set only by onValue, which CheckPhonePresenter's constructor calls; onNextClick dereferences
     * it, so the presenter must exist before the button is pressed.
     */
    private CheckPhoneContract.Presenter presenter;
    /**
     * 是否是第一次创建显示的Fragment
     */
    private boolean isFirstAdd = true;
    /**
     * True from the start to the end of a preview animation; while true, animateView starts
     * nothing and does not replay the request later.
     */
    private boolean animating = false;

    /**
     * 跳转到注册界面
     */
    private static final int REQUEST_CODE_REGISTER = 0x11;

    public static CheckPhoneFragment newInstance(){
        return new CheckPhoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_phone;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.login_next_btn);
    }

    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
        // A first creation has no saved state, so isFirstAdd keeps its default of true.
        if(outState!=null)
            isFirstAdd = outState.getBoolean(KEY_IS_FIRST_ADD_FRAGMENT);
    }

    @Override
    public void onValue(CheckPhoneContract.Presenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Caps the field at 11 characters.
        EditTextUtils.setMaxLength(getContext(), mLoginPhoneEditText.getEditText(), 11, null);
        mLoginPhoneEditText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes input of spaces alone count as empty, which hides the preview and
                // disables the next button.
                String phone = editable.toString().trim();
                updateToast(phone);
                // 是否设置按钮能否点击
                mLoginNextBtn.setEnabled(!TextUtils.isEmpty(phone));
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_IS_FIRST_ADD_FRAGMENT, isFirstAdd);
    }

    // 手机号码状态更新显示
    private void updateToast(String phone){
        // Example: typing "1" while the preview is GONE plays the animated show; typing "13" once
        // it is VISIBLE only replaces the text; deleting back to "" shrinks it away.
        if(TextUtils.isEmpty(phone)){
            hideToast(mLoginToastPhoneText);
        }else if(mLoginToastPhoneText.getVisibility()==View.GONE){
            showToast(mLoginToastPhoneText, phone, true);
        }else{
            showToast(mLoginToastPhoneText, phone, false);
        }
    }

    @Override
    public CheckPhoneContract.Presenter getPresenter(){
        return presenter;
    }

    /**
     * 显示板式Toast
     * @param toastView
     * @param animation 是否动画
     */
    @Override
    public void showToast(View toastView, String phone, boolean animation){
        // Both branches set the text first; the animated branch also grows the view from scale 0
        // and alpha 0.2, and makes it VISIBLE only when the animation ends.
        if(!animation)
            setToastText(phone);
        else {
            setToastText(phone);
            animateView(toastView,
                    new FloatRange(0,1),
                    new FloatRange(0,1),
                    new FloatRange(0.2f,1),
                    new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Until this runs the preview stays GONE, so every keystroke during the
                    // animation asks for another animated show, which animateView ignores while
                    // animating is true.
                    showToastView();
                    animating = false;
                }
            });
        }
    }

    /**
     * 隐藏板式Toast
     * @param toastView 显示内容的View
     */
    @Override
    public void hideToast(final View toastView){
        // Shrinks scale and alpha from 1 to 0; resetToastView then sets GONE and clears the text,
        // so the next non-empty input animates in again.
        animateView(toastView,
                new FloatRange(1, 0),
                new FloatRange(1, 0),
                new FloatRange(1, 0),
                new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                resetToastView();
            }
        });
    }

    /**
     * 控制View的放大或缩小
     * @param params 放大或缩小的属性参数
     * @param listener
     */
    private void animateView(View toastView, FloatRange params,
                             FloatRange paramsY, FloatRange alpha, AnimatorListenerAdapter listener){
        // A call made while another animation runs is dropped, and its listener never fires.
        if(!animating) {
            // Pivots on the top edge at half the edit field's measured width, using integer
            // division, so the preview grows downward from under the field's centre; a width of
            // 721 gives a pivot of 360.
            toastView.setPivotX(mLoginPhoneEditText.getMeasuredWidth()/2);
            toastView.setPivotY(0);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(toastView,
                    PropertyValuesHolder.ofFloat("scaleX", params.startValue, params.endValue),
                    PropertyValuesHolder.ofFloat("scaleY", paramsY.startValue, paramsY.endValue),
                    PropertyValuesHolder.ofFloat("alpha", alpha.startValue, alpha.endValue));
            animator.setDuration(mPhoneToastAnimTime);
            // 设置差值器，开始状态变化速度慢，之后变快
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(listener);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Keeps the container's height in step with the scaleY value on every frame.
                    updateToastHeight(animation, "scaleY");
                }
            });
            animator.start();
        }
    }

    /**
     * 更新Toast布局高度
     * @param animation
     */
    private void updateToastHeight(ValueAnimator animation, String propertyName) {
        // Skips the layout change when isDetached() is true; the frame is then left at its previous height.
        if(isDetached())
            return;
        // The container height is the scaleY value times the phone_toast_height dimension,
        // truncated to whole pixels: 0.5 times 96 gives 48, and the end of a hide gives 0.
        float fraction = (float)animation.getAnimatedValue(propertyName);
        ViewGroup.LayoutParams params = mLoginToastPhoneLayout.getLayoutParams();
        params.height = (int)(fraction * getResources().getDimensionPixelSize(R.dimen.phone_toast_height));
        mLoginToastPhoneLayout.setLayoutParams(params);
    }

    /**
     * 设置手机号码Toast文字
     * @param phone 待修改的文字
     */
    @Override
    public void setToastText(String phone) {
        // The comparison uses the shown text, which holds StringUtils.formatPhone output, so
        // whenever that output differs from the raw number the text is set again.
        String text = mLoginToastPhoneText.getText().toString();
        if(!TextUtils.equals(text, phone)){
            mLoginToastPhoneText.setText(StringUtils.formatPhone(phone, ' '));
        }
    }


    /**
     * 动画属性的起始值和结束值
     */
    public static class FloatRange {
        public float startValue;
        public float endValue;
        public FloatRange(float startValue, float endValue){
            this.startValue = startValue;
            this.endValue = endValue;
        }
    }


    /**
     * 显示检测手机号码的加载框
     */
    @Override
    public void release(){
        // Shows the message-dot dialog with the checking text; the presenter calls this just
        // before it sends the request.
        showCommonBadge(AutoDotDialog.DisplayMode.MsgDot,
                getString(R.string.login_checking_phone_number));
    }

    /**
     * 关闭加载框
     */
    @Override
    public void retry(){
        // Dismisses every dialog; the presenter calls this on both success and failure of the
        // request.
        dismissAllDialogs();
    }

    @Override
    public void showFragment(BaseFragment fragment){
        // Delegates to BaseFragment's showFragment2; the presenter passes a LoginFragment here
        // when the number already exists.
        showFragment2(fragment);
    }


    /**
     * The request code lets onActivityResult recognise the register activity's result.
     */
    @Override
    public void navigateToRegister(String phone) {
        // 如果手机号码不存在时，就开启注册
        RegisterActivity.start(this, phone, REQUEST_CODE_REGISTER);
    }

    /**
     * 显示toast
     */
    @Override
    public void showToastView() {
        mLoginToastPhoneText.setVisibility(View.VISIBLE);
    }

    /**
     * 重置toast
     */
    @Override
    public void resetToastView(){
        // Clearing the text makes the next setToastText see a difference for any non-empty number.
        mLoginToastPhoneText.setVisibility(View.GONE);
        mLoginToastPhoneText.setText(null);
    }

    /**
     * 显示提示信息
     * @param msgResId 显示的信息ID
     */
    @Override
    public void showMessage(int msgResId) {
        ToastUtils.show(msgResId);
    }

    /**
     * 重写Fragment入栈和出栈的动画
     * @param transit
     * @param enter 是否正在进入这个Fragment（入栈）
     * @param nextAnim
     * @return
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim){
        // The first call returns null, so the first add gets no custom animation; every later
        // enter or exit loads a slide animation.
        Animation animation = null;
        if(isFirstAdd){
            isFirstAdd = false;
        }else{
            int animationId = enter ?R.anim.fragment_back_left_in : R.anim.fragment_push_left_out;
            animation = AnimationUtils.loadAnimation(getContext(), animationId);
            // The host activity must be a LoginActivity, or these casts throw ClassCastException;
            // the listener sets its animating flag for the length of the transition.
            animation.setAnimationListener(new SimpleAnimationListener(){
                @Override
                public void onAnimationEnd(Animation animation){
                    ((LoginActivity)getActivity()).setAnimating(false);
                }
                @Override
                public void onAnimationStart(Animation animation){
                    ((LoginActivity)getActivity()).setAnimating(true);
                }
            });
        }
        return animation;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Only the next button is registered for clicks, through getClickViewEntity.
            case R.id.login_next_btn:
                onNextClick();

                break;
        }
    }

    /**
     * 点击下一步，按钮状态下代表已经输入了手机号码。
     * <ul>
     * <li>判断号码是否正确，正确时存在时进入登录，不存在时进入注册</li>
     * </ul>
     *
     */
    private void onNextClick(){
        presenter.checkPhoneNumber(mLoginPhoneEditText.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for the register request closes the current activity; any other result
        // leaves the user on this screen.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE_REGISTER:
                    AppManager.getInstance().finishCurrentActivity();
                    break;
            }
        }
    }
}
