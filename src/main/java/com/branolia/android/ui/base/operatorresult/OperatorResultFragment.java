/*
 * Shows the outcome of an operation from an OperatorResultEntity given to newInstance: title,
 * icon, message and up to two buttons. The entity travels in the arguments bundle under RESULT_KEY
 * and is also written to saved state. The back button, resubmit button, toolbar left icon and
 * system back each go to an optional host listener, or to AppManager's home navigation when none
 * is set. Static helpers build the entity for each flow through its factory and builder.
 */
package com.branolia.android.ui.base.operatorresult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.AppManager;
import com.branolia.android.R;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;

/**
 * 操作结果页面 :
 * 1.新注册用户
 * 2.忘记密码重置密码
 * 3.实名认证
 * 4.修改密码
 * 5.提交成功
 */

public class OperatorResultFragment extends BaseFragment {

    private static final String TAG = OperatorResultFragment.class.getSimpleName();

    /**
     * Optional host callbacks, kept as plain fields and not saved with the fragment. After
     * recreation they stay null until the host sets them again, and every action then falls back
     * to goHome.
     */
    private OnRetryListener retryListener;
    private OnBackClickListener backClickListener;
    private OnResubmitClickListener resubmitListener;
    private OnBackPressedListener backPressedListener;

    // 必须是 parcelable
    public static final String RESULT_KEY = "operator_result";
    // 操作结果
    @BindView(R.id.operator_result_img)
    ImageView mOperatorResultImg;   // 操作结果图标(显示成功或失败)
    @BindView(R.id.operator_result_txt)
    TextView mOperatorResultTxt;   // 操作结果状态提示
    @BindView(R.id.operator_result_back_btn)
    Button mOperatorResultBackBtn; // 操作结果 返回按钮
    /**
     * Second action button, shown only when the entity has non-empty resubmit text.
     */
    @BindView(R.id.operator_result_resubmit_btn)
    Button mOperatorResultResubmitBtn;

    /**
     * Entity being shown. When it is null, initView hides every result view.
     */
    private OperatorResultEntity result;

    /**
     * Stores the entity in the arguments bundle so the framework can rebuild the fragment with the
     * same data after recreation.
     */
    public static OperatorResultFragment newInstance(OperatorResultEntity result) {
        Bundle args = new Bundle();
        args.putParcelable(RESULT_KEY, result);

        OperatorResultFragment fragment = new OperatorResultFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Names this fragment and the two button ids as the click targets; onClick below handles those
     * ids.
     */
    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this,
                R.id.operator_result_back_btn,
                R.id.operator_result_resubmit_btn);
    }

    /**
     * Writes the current entity under RESULT_KEY so a restored instance can read it. A null result
     * is stored as null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RESULT_KEY, result);
    }

    /**
     * Reads the entity from arguments when they exist. With no arguments, result keeps its
     * previous value.
     */
    private void loadResultFromArguments() {
        if (getArguments() != null) {
            result = getArguments().getParcelable(RESULT_KEY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operator_result;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            result = getArguments().getParcelable(RESULT_KEY);
        }

        // Arguments are read on every view creation, so the entity passed to newInstance is the
        // one shown.
        loadResultFromArguments();

        // Toolbar styling comes before the null check so it applies in both branches.
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);

        // With no entity, the title is blanked and all four result views are hidden. The left
        // toolbar icon set above still responds.
        if (result == null) {
            setTitle("");
            mOperatorResultImg.setVisibility(View.GONE);
            mOperatorResultTxt.setVisibility(View.GONE);
            mOperatorResultBackBtn.setVisibility(View.GONE);
            mOperatorResultResubmitBtn.setVisibility(View.GONE);
        } else {
            showResult();
        }
    }


    /**
     * The toolbar's left icon retries through the host when a retry listener is set, and otherwise
     * returns home.
     */
    @Override
    protected void onLeftIconClick() {
        if (retryListener != null) {
            retryListener.onRetry();
        } else {
            goHome();
        }
    }

    /**
     * Calls the base handler first, then routes the two result buttons by id. Any other id does
     * nothing here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.operator_result_back_btn:
                goBack();
                break;
            case R.id.operator_result_resubmit_btn:
                onResubmitButtonClick();
                break;
        }
    }

    /**
     * Public so the host can trigger the back action directly. It delegates to the back-click
     * listener or goes home.
     */
    public void goBack() {
        if (backClickListener != null) {
            backClickListener.onBackClick();
        } else {
            goHome();
        }
    }

    /**
     * Same pattern as goBack: the resubmit listener if one is set, otherwise home.
     */
    public void onResubmitButtonClick() {
        if (resubmitListener != null) {
            resubmitListener.onResubmitClick();
        } else {
            goHome();
        }
    }

    /**
     * Shared fallback for every action without a listener.
     */
    private void goHome() {
        AppManager.getInstance().toHome();
    }

    /**
     * No presenter backs this page.
     */
    @Override
    protected Presenter getPresenter() {
        return null;
    }

    /**
     * Fills the views from result, which must be non-null here. Each button is shown only when its
     * text is non-empty, since TextUtils.isEmpty treats null and "" alike. For example, a back
     * text of null hides the back button, while "OK" shows it labelled OK.
     */
    private void showResult() {
        setTitle(result.getTitle());

        mOperatorResultImg.setVisibility(View.VISIBLE);
        mOperatorResultImg.setImageResource(result.getImageRes());

        mOperatorResultTxt.setVisibility(View.VISIBLE);
        mOperatorResultTxt.setText(result.getResultText());

        if (TextUtils.isEmpty(result.getBackText())) {
            mOperatorResultBackBtn.setVisibility(View.GONE);
        } else {
            mOperatorResultBackBtn.setVisibility(View.VISIBLE);
            mOperatorResultBackBtn.setText(result.getBackText());
        }

        if (TextUtils.isEmpty(result.getResubmitText())) {
            mOperatorResultResubmitBtn.setVisibility(View.GONE);
        } else {
            mOperatorResultResubmitBtn.setVisibility(View.VISIBLE);
            mOperatorResultResubmitBtn.setText(result.getResubmitText());
        }
    }

    /**
     * The listener setters only store the reference, so call them before the user can act and
     * again after recreation.
     */
    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setResubmitListener(OnResubmitClickListener resubmitListener) {
        this.resubmitListener = resubmitListener;
    }

    public void setBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnResubmitClickListener {
        void onResubmitClick();
    }

    /**
     * Each helper creates a new factory, gets the concrete builder, and returns the entity built
     * in that builder's constructor, ready for newInstance.
     */
    public static OperatorResultEntity createRegisterResult(boolean succeed) {
        return new RegisterFactory().createBuilder(succeed).getEntity();
    }

    public static OperatorResultEntity createFindPasswordResult(boolean succeed) {
        return new FindPasswordFactory().createBuilder(succeed).getEntity();
    }

    public static OperatorResultEntity createIdentityAuthResult(boolean succeed) {
        return new IdentityAuthFactory().createBuilder(succeed).getEntity();
    }

    public static OperatorResultEntity createModifyPasswordResult(boolean succeed) {
        return new ModifyPasswordFactory().createBuilder(succeed).getEntity();
    }

    public static OperatorResultEntity createSubmitSuccessResult(boolean succeed) {
        return new SubmitSuccessFactory().createBuilder(succeed).getEntity();
    }

    /**
     * Returns the listener's answer when one is set. Otherwise it goes home and returns true.
     */
    @Override
    protected boolean handleBackPressed() {
        if (backPressedListener != null) {
            return backPressedListener.onBackPressed();
        } else {
            goHome();

            return true;
        }
    }

    /**
     * The value returned here becomes handleBackPressed's result.
     */
    public interface OnBackPressedListener {
        boolean onBackPressed();
    }
}
