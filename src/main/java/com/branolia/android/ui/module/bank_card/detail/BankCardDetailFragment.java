/*
 * Shows one bank card's logo, name, type with last digits and payment limits, and lets the user
 * unbind it. The card passed in the arguments is drawn at once. The presenter then fetches the
 * same card by id, and the screen is redrawn with the server copy. The unbind button opens a
 * confirmation dialog; confirming shows a progress message and asks the presenter to unbind. On
 * success the screen goes back and posts a Result event, and on failure only the dialogs close.
 */
package com.branolia.android.ui.module.bank_card.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.Result;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.model.entity.BankCardEntity;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.dialog.CommonDialog;
import com.branolia.android.util.MoneyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Desc: 卡详情
 */
public class BankCardDetailFragment extends BaseFragment implements BankCardDetailContract.DetailView {

    private static final String BANK_CARD_KEY = "KEY_BANK_CARD";

    /**
     * The card currently drawn; showBankCard replaces it, and unbind uses its id.
     */
    private BankCardEntity bankCard;

    @BindView(R.id.detail_bank_card_img)
    CircleImageView mBankCardImg;
    @BindView(R.id.detail_bank_card_name)
    TextView mBankCardName;
    @BindView(R.id.detail_bank_card_type)
    TextView mBankCardTypeAndLastNo;
    @BindView(R.id.detail_bank_card_once_limit)
    TextView mOnceLimit;
    @BindView(R.id.detail_bank_card_one_day_limit)
    TextView mOneDayLimit;

    private BankCardDetailContract.DetailPresenter presenter;

    /**
     * Created on first use and reused for later taps.
     */
    private CommonDialog unbindDialog;

    /**
     * Called from the presenter's constructor, before onActivityCreated stores the same instance.
     */
    @Override
    public void onValue(@NonNull BankCardDetailContract.DetailPresenter value) {
        setDetailPresenter(value);
    }

    @Override
    public Presenter getPresenter() {
        return goBack();
    }

    public static BankCardDetailFragment newInstance(BankCardEntity bankCard) {
        Bundle args = new Bundle();
        args.putParcelable(BANK_CARD_KEY, bankCard);
        BankCardDetailFragment fragment = new BankCardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_card_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarBackground(color_wf);
        setTitleRes(R.string.title_bank_card_detail);
        setLeftIconResource(R.drawable.titlebar_back_sel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bankCard = getArguments().getParcelable(BANK_CARD_KEY);
        // Draws the argument copy before the network load, so the screen is filled even if the
        // load fails, since a failed load changes nothing.
        showBankCard(bankCard);

        presenter = new BankCardDetailPresenter(getActivity(), this);
        presenter.loadBankCard(bankCard.getId());
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this,
                R.id.detail_bank_card_unbind);
    }

    @Override
    public void showBankCard(BankCardEntity bankCard) {
        // A null server result falls back to the argument card, so the field never drops to null
        // when the arguments hold a card.
        if (bankCard == null) {
            bankCard = getArguments().getParcelable(BANK_CARD_KEY);
        }
        this.bankCard = bankCard;

        if (bankCard != null) {
            String imgUrl = bankCard.getBankLogoUrl();
            BannerImageLoader.getInstance().load(imgUrl, mBankCardImg);
            mBankCardName.setText(bankCard.getBankName());
            String type = bankCard.getType();
            String lastNo = bankCard.getLastNo();
            // Both parts must be present; otherwise the type text keeps whatever it showed before.
            if (type != null && lastNo != null)
                mBankCardTypeAndLastNo.setText(getString(R.string.bank_card_type_and_last_no, type, lastNo));

            // Both limits pass through MoneyUtils.formatMoney and the price string resource.
            mOnceLimit.setText(getString(R.string.price, MoneyUtils.formatMoney((bankCard.getSingleLimit()))));
            mOneDayLimit.setText(getString(R.string.price, MoneyUtils.formatMoney(bankCard.getDailyLimit())));
        }
    }

    public void setDetailPresenter(@NonNull BankCardDetailContract.DetailPresenter presenter) {
        this.presenter = presenter;
    }

    public BankCardDetailContract.DetailPresenter goBack() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.detail_bank_card_unbind:
                showUnbindDialog();
                break;
            default:


        }
    }

    private void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = CommonDialog.createWithType(CommonDialog.TYPE_WITH_LEFT_BUTTON)
                    .setTitleRes(R.string.prompt)
                    .setMessageRes(R.string.unbind_card_prompt)
                    .setLeftTextColor(ContextCompat.getColor(getActivity(), R.color.btn_text_r1))
                    .setRightTextRes(R.string.unbind2)
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The progress message is closed by dismissAllDialogs in
                            // onUnbindSuccess or onRequestFailed.
                            showDarkMsg("解绑中");
                            // Uses the id of the card last drawn, which may be the server copy.
                            presenter.unbindBankCard(bankCard.getId());
                            unbindDialog.dismiss();
                        }
                    });
        }
        unbindDialog.show(getFragmentManager());
    }

    @Override
    public void onUnbindSuccess() {
        dismissAllDialogs();
        // Leaves the detail screen through the back-icon handler, then posts the event for
        // subscribers of Result.
        onLeftIconClick();
        EventBusHelper.getInstance().post(new Result());
    }

    @Override
    public void onRequestFailed() {
        // The dialog closes and the card stays shown; no error text is shown here.
        dismissAllDialogs();
    }
}
