/*
 * Takes a bank card number, shows the bank found for its prefix, and on submit has the presenter
 * validate it before opening BankCardValidFragment. Each formatted edit toggles the submit button
 * and forwards the text to the presenter, which calls back showBankInfo or clearBankInfo. Submit
 * shows a progress message and calls validateCardNumber, which ends in goToValidation or
 * showError. The BaseOrderBean from the arguments passes through unchanged, and a second clickable
 * view opens the card limit list.
 */
package com.branolia.android.ui.module.bank_card.add;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.bank_card.limit_list.BankCardLimitListFragment;
import com.branolia.android.ui.module.bank_card.valid.BankCardValidFragment;
import com.branolia.android.util.KeyboardUtils;
import com.branolia.android.util.StringUtils;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.widget.ClearEditText;
import com.branolia.android.widget.SpacingTextWatcher;

public class BankCardAddFragment extends BaseFragment implements BankCardAddContract.View2 {

    /**
     * Argument key written by newInstance and read back in goToValidation.
     */
    private static final String ORDER_BEAN_KEY = "KEY_ORDER_BEAN";

    @BindView(R.id.add_bank_card_info_img)
    ImageView mBankInfoImg;
    @BindView(R.id.add_bank_card_info_txt)
    TextView mBankInfoTxt;
    @BindView(R.id.add_bank_card_submit)
    Button mSubmitBtn;
    @BindView(R.id.add_bank_card_edit)
    ClearEditText mEdit;
    @BindView(R.id.add_bank_card_info)
    LinearLayout mBankInfoLayout;

    private BankCardAddContract.Presenter presenter;

    @Override
    public void onValue(@NonNull BankCardAddContract.Presenter value) {
        setPresenter((BankCardAddContract.Presenter) value);
    }

    public static BankCardAddFragment newInstance(BaseOrderBean orderBean) {
        Bundle args = new Bundle();
        args.putParcelable(ORDER_BEAN_KEY, orderBean);
        BankCardAddFragment fragment = new BankCardAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card_add;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarBackground(color_wf);
        setTitleRes(R.string.title_bank_card_add);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        // Each edit updates the button state and lets the presenter look up the bank.
        SpacingTextWatcher spacing = new SpacingTextWatcher(mEdit.getEditText()) {
            @Override
            public void onTextFormatted() {
                // Only spaces are removed before counting. For example, "6222 0212 3456 789"
                // counts 15 digits and enables submit, while 14 digits keep it disabled.
                String entry = StringUtils.removeAll(getCardNumber(), " ");
                if (!TextUtils.isEmpty(entry) && entry.length() >= 15)
                    mSubmitBtn.setEnabled(true);
                else mSubmitBtn.setEnabled(false);
                // Guarded because formatting can fire before initPresenter assigns the field. The
                // presenter gets the spaced text and strips non-digits itself.
                if (presenter != null) presenter.onCardNumberChanged(getCardNumber());
            }
        };
        mEdit.addTextChangedListener(spacing);
    }

    @Override
    public void initPresenter(@Nullable Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        // The constructor already delivered this instance through onValue, so this assignment
        // stores the same object again.
        presenter = new BankCardAddPresenter(getActivity(), this);
    }

    private String getCardNumber() {
        // Returns the raw text, including the spaces the watcher inserts.
        String entry = mEdit.getText().toString();
                return entry;
    }


    @Override
    protected ClickViewEntity getClickViewEntity() {
        // Registers both the submit button and the limit view for onClick.
        return new ClickViewEntity(this, R.id.add_bank_card_submit, R.id.add_bank_card_limit);
    }

    @Override
    public void showBankInfo(BankCardEntity entity) {
        BannerImageLoader.getInstance().load(entity.getBankLogoUrl(), mBankInfoImg);
        mBankInfoTxt.setText(getString(R.string.add_bank_card_info, entity.getBankName(), entity.getType()));
        // clearBankInfo uses INVISIBLE rather than GONE, so the row keeps its space whether or not
        // info is shown.
        if (mBankInfoLayout.getVisibility() != View.VISIBLE) mBankInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearBankInfo() {
        mBankInfoImg.setImageResource(0);
        mBankInfoTxt.setText(null);
        if (mBankInfoLayout.getVisibility() != View.INVISIBLE) mBankInfoLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_bank_card_submit:
                submit();
                break;

            case R.id.add_bank_card_limit:
                 openLimitList();
                break;

            default:
                break;
        }
    }

    private void openLimitList() {
        showFragment2(BankCardLimitListFragment.goBack());
    }

    private void submit() {
        if (presenter != null) {
            // The message stays up until goToValidation or showError calls dismissAllDialogs.
            showDarkMsg("提交中");
            String card = getCardNumber();
            // No check is done here; the presenter runs the Luhn check and the server lookup.
            presenter.validateCardNumber(card);
        }
    }


    @Override
    public void goToValidation() {
        dismissAllDialogs();
        String entry = getCardNumber();
        // These defaults (nulls, card type 0) are passed on when the presenter holds no card
        // entity, such as when the lookup returned no data.
        String bankCode = null;
        String bankName = null;
        int cardType = 0;
        String cardCode = null;
        String bankNo = null;
        if (presenter != null && presenter.getCardEntity() != null) {
            BankCardEntity entity = presenter.getCardEntity();
            bankCode = entity.getBankCode();
            bankName = entity.getBankName();
            cardType = entity.getCardType();
            // The entity's name is passed as the card code and its card id as the bank number, in
            // that argument order.
            cardCode = entity.getName();
            bankNo = entity.getCardId();
        }
        KeyboardUtils.hideKeyboard(getActivity());
      // The order bean comes from the arguments set by newInstance and may be null.
      showFragment2(BankCardValidFragment.newInstance(bankCode, entry, bankName, cardType, (BaseOrderBean) getArguments().getParcelable(ORDER_BEAN_KEY), cardCode, bankNo));
    }

    @Override
    public void showError(String msg) {
        dismissAllDialogs();
        // The presenter's failure path passes null, so then only the dialog closes and no toast
        // shows.
        if (!TextUtils.isEmpty(msg)) ToastUtils.show(msg);
    }


    public void setPresenter(@NonNull BankCardAddContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }
}
