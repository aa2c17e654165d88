/*
 * Collects a name and a card id, enables submit only while both are non-empty, and passes them to
 * the presenter's authenticate on click. initPresenter builds an AuthPresenter, which hands itself
 * back through onValue before attach runs. On success the entered pair is posted on the event bus
 * as a NameValue and an identity-auth result screen is shown. On failure a toast appears.
 */
package com.branolia.android.ui.module.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.NameValue;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.operatorresult.OperatorResultFragment;
import com.branolia.android.util.KeyboardUtils;
import com.branolia.android.util.ToastUtils;

public class AuthFragment extends BaseFragment implements AuthContract.View2{

    @BindView(R.id.auth_name_edit)
    EditText mNameEdit;
    @BindView(R.id.auth_card_id_edit)
    EditText mCardIdEdit;
    @BindView(R.id.auth_submit_btn)
    Button mSubmitBtn;

    /**
     * Assigned only through onValue and setPresenter, so it stays null until initPresenter has
     * built the AuthPresenter.
     */
    private AuthContract.Presenter presenter;

    public static AuthFragment newInstance() {
        return new AuthFragment();
    }

    @Override
    public void onValue(AuthContract.Presenter value) {
        setPresenter(value);
    }

    /**
     * Exposes the stored presenter as the base Presenter type; it is null before initPresenter.
     */
    @Override
    public Presenter getPresenter() {
        return getAuthPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth;
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.auth_submit_btn);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        String title = getString(R.string.identity_auth);
        setTitle(title);
    }


    @Override
    public void initPresenter(@Nullable Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // the presenter registers itself through onValue
        new AuthPresenter(getActivity(), this);
        // Must come after the constructor, whose onValue callback is what fills this field;
        // calling attach earlier would hit null.
        presenter.attach();
    }

    @Override
    public void onAuthSuccess() {
        // The fields are read again at success time, so the posted pair is whatever the edits hold
        // now.
        String name = mNameEdit.getText().toString();
        String cardId = mCardIdEdit.getText().toString();
        EventBusHelper.getInstance().post(new NameValue(name, cardId));
        showFragment2(OperatorResultFragment.newInstance(OperatorResultFragment.createIdentityAuthResult(true)));
    }

    public void setPresenter(AuthContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public AuthContract.Presenter getAuthPresenter() {
        return presenter;
    }

    /**
     * Bound to both fields and runs after every change to either. For example, name "A" with an
     * empty card id leaves the button disabled.
     */
    @OnTextChanged(value = {R.id.auth_name_edit, R.id.auth_card_id_edit}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged() {
        String name = mNameEdit.getText().toString();
        String cardId = mCardIdEdit.getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cardId)) {
            mSubmitBtn.setEnabled(true);
        } else mSubmitBtn.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.auth_submit_btn:
                 submit();
                break;

            default:
                break;
        }
    }

    private void submit() {
        // Sends the raw text with no checks here; validation happens in the presenter.
        KeyboardUtils.hideKeyboard(getActivity());
        String name = mNameEdit.getText().toString();
        String cardId = mCardIdEdit.getText().toString();
        presenter.authenticate(name, cardId);

    }

    @Override
    public void onAuthFailure() {
        String msg = getString(R.string.auth_failure);
        ToastUtils.show(msg);
    }

}
