/*
 * Shows the amount and deadline from the PayOrderActivity extras, lists the user's bound cards
 * plus a new-card row, and pays with the chosen row. The presenter is built and attached in
 * initPresenter. It answers with showPaymentMethods, and during a payment with showPaying,
 * onPaySuccess or showError. The cards field matches the list rows one for one, so a checked
 * position below cards.size() is a bound card and any other position goes to BankCardAddActivity.
 */
package com.branolia.android.ui.module.pay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.paytools.BaseOrderBean;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.bank_card.add.BankCardAddActivity;
import com.branolia.android.util.DateUtils;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 支付订单，显示金额与支付截止时间，选择已绑定的银行卡或新卡支付
 */
public class PayOrderFragment extends BaseFragment implements PayOrderContract.View2 {

    private PayOrderContract.Presenter presenter;
    private ListView mCardList;
    /**
     * Kept in the same order as the list labels; the new-card row at the end has no entry here.
     */
    private final List<BankCardEntity> cards = new ArrayList<>();

    /**
     * Takes the extras of PayOrderActivity.start as its arguments.
     */
    public static PayOrderFragment newInstance(Bundle args) {
        PayOrderFragment fragment = new PayOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.pay_order_amount)).setText(getString(R.string.price,
                MoneyUtils.formatMoney(args.getDouble(PayOrderActivity.EXTRA_AMOUNT))));
        long payDeadline = args.getLong(PayOrderActivity.EXTRA_PAY_DEADLINE);
        TextView deadlineTxt = (TextView) view.findViewById(R.id.pay_order_deadline);
        // The text is always set, but the line is shown only for a positive deadline; 0, as when
        // the extra is absent, hides it.
        deadlineTxt.setText(getString(R.string.pay_order_deadline_format, DateUtils.formatDateTimeDot(String.valueOf(payDeadline))));
        deadlineTxt.setVisibility(payDeadline > 0 ? View.VISIBLE : View.GONE);
        mCardList = (ListView) view.findViewById(R.id.pay_order_card_list);
        // Single choice lets getCheckedItemPosition in pay report the selected row.
        mCardList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.pay_order_btn);
    }

    @Override
    public void initPresenter(@Nullable Bundle savedInstanceState) {
        super.initPresenter(savedInstanceState);
        presenter = new PayOrderPresenter(getActivity(), this);
        presenter.attach();
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onValue(@NonNull PayOrderContract.Presenter value) {
        presenter = value;
    }

    @Override
    public void showPaymentMethods(List<BankCardEntity> data) {
        // The reply can arrive after the fragment has left its activity, and both getString and
        // the adapter need one.
        if (getActivity() == null) {
            return;
        }
        // Cleared first so a second reply replaces the cards instead of adding to them.
        cards.clear();
        List<String> labels = new ArrayList<>();
        if (data != null) {
            cards.addAll(data);
            for (BankCardEntity card : data) {
                labels.add(getString(R.string.bank_card_type_and_last_no, card.getBankName(), card.getLastNo()));
            }
        }
        // The last row pays with a card that is not bound yet.
        labels.add(getString(R.string.pay_order_new_card));
        mCardList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, labels));
        // The first row starts checked: the first bound card, or the new-card row when there are
        // no cards.
        mCardList.setItemChecked(0, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pay_order_btn) {
            pay();
        }
    }

    private void pay() {
        BaseOrderBean order = new BaseOrderBean();
        order.setOrderNo(getArguments().getString(PayOrderActivity.EXTRA_ORDER_NO));
        // The order type is stored as the order's status.
        order.setStatus(getArguments().getInt(PayOrderActivity.EXTRA_ORDER_TYPE));
        // The double is turned into text with String.valueOf, so for example 1500.0 becomes 1500.0
        // with its decimal part.
        order.setAmount(String.valueOf(getArguments().getDouble(PayOrderActivity.EXTRA_AMOUNT)));
        int position = mCardList.getCheckedItemPosition();
        // Example: with two cards, rows 0 and 1 are the cards and row 2 is the new card, so
        // position 2 lands here. With nothing checked the position is negative and also lands
        // here.
        if (position < 0 || position >= cards.size()) {
            // The card is bound and the order paid in one step, ending on PayOrderSuccessActivity.
            BankCardAddActivity.start(getActivity(), order);
            return;
        }
        BankCardEntity card = cards.get(position);
        // PayService.pay sends payType as channelType.
        order.setBankCardId(String.valueOf(card.getId()));
        order.setPayType(card.getCardType());
        order.setRemark(AppPrefs.getPhone(true));
        presenter.pay(getActivity(), order);
    }

    @Override
    public void showPaying() {
        // Removed by dismissAllDialogs in onPaySuccess or showError.
        showDarkMsg("支付中");
    }

    @Override
    public void onPaySuccess() {
        // A payment reply may arrive while the screen is closing; the success screen is then not
        // started.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissAllDialogs();
        // The second argument is true only for order type 2.
        PayOrderSuccessActivity.start(getActivity(), getArguments().getString(PayOrderActivity.EXTRA_ORDER_NO),
                getArguments().getInt(PayOrderActivity.EXTRA_ORDER_TYPE) == 2);
        // This screen is finished, so it is not left under the success screen.
        getActivity().finish();
    }

    @Override
    public void showError(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissAllDialogs();
        // An empty message only dismisses the dialogs without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }
}
