/*
 * Shows a bank card's bank name and number from its arguments and collects expiry date, safe code,
 * holder name, id number and phone, then hands them to a BankCardValidPresenter on submit. A
 * shared text watcher keeps the submit button enabled only while every visible required field is
 * filled. The date and safe-code rows count only while visible, which showCardInfo arranges for
 * credit cards. The presenter answers through the View callbacks, and each of them first calls
 * dismissAllDialogs. A returned order number opens the check-code fragment with the phone number
 * entered here.
 */
package com.branolia.android.ui.module.bank_card.valid;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.util.SimpleTextWatcher;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.h5.url.WebUrls;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.dialog.DatePickerDialog;
import com.branolia.android.ui.dialog.ImageDialog;
import com.branolia.android.ui.module.bank_card.check_code.BankCardCheckCodeFragment;
import com.branolia.android.widget.ClearEditText;

import java.util.Calendar;

public class BankCardValidFragment extends BaseFragment implements BankCardValidContract.View {
    /**
     * Argument keys are written by newInstance and read back in onActivityCreated and
     * submitBankCard; the order bean uses a separate literal key.
     */
    private static final String BANK_CODE_KEY = "KEY_BANK_CODE";
    private static final String BANK_CARD_NUMBER_KEY = "KEY_BANK_CARD_NUMBER";
    private static final String BANK_NAME_KEY = "KEY_BANK_NAME";
    private static final String CARD_TYPE_KEY = "KEY_CARD_TYPE";
    private static final String NAME_KEY = "KEY_NAME";
    private static final String CARD_ID_KEY = "KEY_CARD_ID";

    @BindView(R.id.valid_bank_name)
    TextView mValidBankName;
    @BindView(R.id.valid_bank_card)
    TextView mValidBankCard;
    @BindView(R.id.valid_date)
    ClearEditText mValidDate;
    @BindView(R.id.valid_date_tip)
    FrameLayout mValidDateTip;
    @BindView(R.id.valid_date_layout)
    LinearLayout mValidDateLayout;
    @BindView(R.id.valid_safe_code)
    ClearEditText mValidSafeCode;
    @BindView(R.id.valid_safe_code_tip)
    FrameLayout mValidSafeCodeTip;
    @BindView(R.id.valid_safe_code_layout)
    LinearLayout mValidSafeCodeLayout;
    @BindView(R.id.valid_user_name)
    ClearEditText mValidUserName;
    @BindView(R.id.valid_id_card)
    ClearEditText mValidIdCard;
    @BindView(R.id.valid_phone)
    ClearEditText mValidPhone;
    @BindView(R.id.valid_submit)
    Button mValidSubmit;

    /**
     * Must be set before the submit button is clicked, because submitBankCard calls it directly.
     */
    private BankCardValidContract.Presenter presenter;
    /**
     * Last picked expiry year and month. Both stay 0 until the date picker reports a date, and
     * they are used only to preselect that date when the picker reopens.
     */
    private int selectedYear;
    private int selectedMonth;
    private DatePickerDialog datePickerDialog;
    private ImageDialog tipDialog;
    private BaseOrderBean orderBean;

    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // && binds tighter than ||, so the date and safe-code fields block submission only
            // while their rows are visible, while name, id and phone must always be non-empty.
            // Example: a debit card with hidden rows and those three fields filled enables the
            // button even though date and safe code are empty.
            if (mValidDateLayout.getVisibility() == View.VISIBLE && isEmpty(mValidDate) ||
                    mValidSafeCodeLayout.getVisibility() == View.VISIBLE &&
                            isEmpty(mValidSafeCode) || isEmpty(mValidUserName) ||
                    isEmpty(mValidIdCard) || isEmpty(mValidPhone)) {
                mValidSubmit.setEnabled(false);
            } else {
                mValidSubmit.setEnabled(true);
            }
        }
    };

    @Override
    public void onValue(@NonNull BankCardValidContract.Presenter value) {
        setPresenter(value);
    }

    /**
     * Returns the same presenter instance that goBack returns.
     */
    @Override
    public Presenter getPresenter() {
        return goBack();
    }

    /**
     * Only the order bean is stored under a literal key, "orderBean", which the read in onActivityCreated() must
     * match. A null order bean is allowed and later means status 3 and no order number.
     */
    public static BankCardValidFragment newInstance(String bankCode, String bankCardNumber, String bankName, int cardType,
                                                    BaseOrderBean orderBean,String name,String idCard) {
        Bundle bundle = new Bundle();
        bundle.putString(BANK_CODE_KEY, bankCode);
        bundle.putString(BANK_CARD_NUMBER_KEY, bankCardNumber);
        bundle.putString(BANK_NAME_KEY, bankName);
        bundle.putInt(CARD_TYPE_KEY, cardType);
        bundle.putParcelable("orderBean", orderBean);
        bundle.putString(NAME_KEY,name);
        bundle.putString(CARD_ID_KEY,idCard);
        BankCardValidFragment fragment = new BankCardValidFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card_valid;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderBean = getArguments().getParcelable("orderBean");

        // Rebuilds a card entity from the arguments alone so showCardInfo can fill the header,
        // lock any supplied name and id, and reveal the credit-card rows. Bank code is not needed
        // for display; it is read again only at submit.
        BankCardEntity bankCardEntity = new BankCardEntity();
        bankCardEntity.setBankName(getArguments().getString(BANK_NAME_KEY));
        bankCardEntity.setCardNum(getArguments().getString(BANK_CARD_NUMBER_KEY));
        bankCardEntity.setCardType(getArguments().getInt(CARD_TYPE_KEY));
        bankCardEntity.setName(getArguments().getString(NAME_KEY));
        bankCardEntity.setCardId(getArguments().getString(CARD_ID_KEY));
        showCardInfo(bankCardEntity);

        // The constructor calls onValue(this), so setPresenter already stores this instance before
        // this assignment stores it again.
        presenter = new BankCardValidPresenter(getActivity(), this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setToolbarBackground(color_wf);
        setTitleRes(R.string.title_bank_card_valid);
        setLeftIconResource(R.drawable.titlebar_back_sel);

        //disable keyboard
        mValidDate.setInputType(InputType.TYPE_NULL);

        // One shared watcher on all five inputs re-evaluates the whole form after any edit.
        addTextWatchers(mValidDate, mValidSafeCode, mValidUserName, mValidIdCard, mValidPhone);
    }

    private void addTextWatchers(ClearEditText... editTexts) {
        for (ClearEditText editText : editTexts) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        // Registers this fragment as the click handler for these ids. onClick dispatches on the
        // same ids, and valid_protocol has no bound field.
        return new ClickViewEntity(this, R.id.valid_date, R.id.valid_date_tip,
                R.id.valid_safe_code_tip, R.id.valid_protocol, R.id.valid_submit);
    }

    @Override
    public void showCardInfo(BankCardEntity info) {
        if (info != null) {
            mValidBankName.setText(info.getBankName());
            mValidBankCard.setText(info.getCardNum());
            String name = info.getName();
            // A supplied name is shown but made read-only with its clear icon hidden, so the user
            // can't change it; a supplied id number gets the same treatment below.
            if (!TextUtils.isEmpty(name)){
                mValidUserName.setText(name);
                mValidUserName.getEditText().setEnabled(false);
                mValidUserName.setClearIconVisible(false);
            }

            String cardId = info.getCardId();
            if (!TextUtils.isEmpty(cardId)){
                mValidIdCard.setText(cardId);
                mValidIdCard.getEditText().setEnabled(false);
                mValidIdCard.setClearIconVisible(false);
            }

            // Only credit cards reveal the expiry and safe-code rows. Otherwise those rows keep
            // the layout's own visibility, and the text watcher ignores them while they are not
            // visible.
            if (info.isCreditCard()) {
                mValidDateLayout.setVisibility(View.VISIBLE);
                mValidSafeCodeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showCheckCode(String orderNo) {
        dismissAllDialogs();
        // Passes the phone text as it stands now, the order number from the server, and the order
        // bean's status, or 3 when there is no bean, which is the same default the presenter
        // sends.
        showFragment2(BankCardCheckCodeFragment.newInstance(mValidPhone.getText().toString(), orderNo,
                orderBean != null ? orderBean.getStatus() : 3));
    }

    @Override
    public void onSubmitFailed() {
        dismissAllDialogs();
    }

    @Override
    public void showSafeCodeError() {
        dismissAllDialogs();
        // Each error callback moves focus to the offending field and shows a toast. Only the first
        // failed check arrives, because the presenter reports one error per submit.
        mValidSafeCode.requestEditFocus();
        ToastUtils.show(getString(R.string.error_safe_code));
    }

    @Override
    public void showIdCardError() {
        dismissAllDialogs();
        mValidIdCard.requestEditFocus();
        ToastUtils.show(getString(R.string.error_id_card_number));
    }

    @Override
    public void showPhoneError() {
        dismissAllDialogs();
        mValidPhone.requestEditFocus();
        ToastUtils.show(getString(R.string.error_phone_number));
    }

    public void setPresenter(@NonNull BankCardValidContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public BankCardValidContract.Presenter goBack() {
        return presenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.valid_date:
                showDatePicker();
                break;
            case R.id.valid_date_tip:
                showTipDialog(R.string.valid_date, R.string.valid_date_tip, R.drawable.bg_valid_date);
                break;
            case R.id.valid_safe_code_tip:
                showTipDialog(R.string.safe_code, R.string.safe_code_tip, R.drawable.bg_safe_code);
                break;
            case R.id.valid_protocol:
                openProtocol();
                break;
            case R.id.valid_submit:
                submitBankCard();
                break;
            default:
                break;
        }
    }

    private void showDatePicker() {
        // The dialog and its listener are built once and reused, so later opens keep the year
        // range computed on first use.
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog.newInstance(getFragmentManager());
            datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(int year, int month, int day) {
                    selectedYear = year;
                    selectedMonth = month;

                    // Formats the expiry as MMYY: the month is zero-padded to two digits, then the
                    // year without its first two characters is appended. Example: year 2031 and
                    // month 7 give "07" + "31" = "0731".
                    String suf = "" + year;
                    suf = suf.substring(2);
                    String pre = month < 10 ? ("0" + month) : ("" + month);
                    mValidDate.setText(pre + suf);
                }
            });

            datePickerDialog.setType(7);

            int yearNumNow = Calendar.getInstance().get(Calendar.YEAR);
            // Offers years from the current calendar year to fifty years later.
            datePickerDialog.setYearMonth(yearNumNow, yearNumNow + 50);
        }

        // Before any pick both fields are 0, so the picker keeps its own default. After a pick it
        // reopens on the last chosen year and month, with -1 passed for the day.
        if (selectedYear > 0 && selectedMonth > 0) {
            datePickerDialog.setDate(selectedYear, selectedMonth, -1);
        }

        datePickerDialog.show();
    }

    private void showTipDialog(int titleRes, int messageRes, int imageRes) {
        // One tip dialog serves both tips. Its image, title and message are reset on every show,
        // while the button text and colour are set only once.
        if (tipDialog == null) {
            tipDialog = ImageDialog.createWithMessage(imageRes);
            tipDialog.setRightTextRes(R.string.i_see).setRightTextColor(color_r1);
        }
        tipDialog.setTitleRes(titleRes);
        tipDialog.setMessageRes(messageRes);
        tipDialog.setImageResId(imageRes);
        tipDialog.show(getFragmentManager());
    }

    private void openProtocol() {
        String url = WebUrls.getPayProtocolUrl();
        NormalWebViewActivity.start(getActivity(), null, url);
    }

    private void submitBankCard() {
        // Bank code, name, number and type come from the arguments, not the screen, so they match
        // what newInstance received.
        String bankCode = getArguments().getString(BANK_CODE_KEY);
        String bankName = getArguments().getString(BANK_NAME_KEY);
        String bankCardNum = getArguments().getString(BANK_CARD_NUMBER_KEY);
        int cardType = getArguments().getInt(CARD_TYPE_KEY);

        String idCard = mValidIdCard.getText().toString();
        String expireTime = mValidDate.getText().toString();
        String name = mValidUserName.getText().toString();
        String phoneNum = mValidPhone.getText().toString();
        String safeCode = mValidSafeCode.getText().toString();

        // The progress message stays until a presenter callback calls dismissAllDialogs.
        showDarkMsg("验证中");
        // Arguments are positional: the id-number text fills the contract's bankCardNum slot and
        // the card number fills its bankCardId slot. The presenter validates the third value as an
        // id number and strips spaces from the fourth.
        presenter.submit(bankCode, bankName, idCard, bankCardNum, cardType,
                expireTime, name, phoneNum, safeCode, orderBean);
    }

    private boolean isEmpty(ClearEditText editText) {
        // TextUtils.isEmpty treats both null and zero-length text as empty.
        return TextUtils.isEmpty(editText.getText());
    }
}
