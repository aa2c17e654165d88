/*
 * Shows the details of a car to be rented, lets the user choose how many cars, shows the total
 * deposit, and submits a deposit order that leads to the payment screen. The ids arrive as
 * fragment arguments, and onActivityCreated creates the presenter, which hands itself back through
 * onValue, then asks it for the rent info. showRentInfo fills the screen and wires the amount
 * picker. The submit button commits through the presenter while a dialog is shown, and a
 * successful commit opens PayOrderActivity.
 */
package com.branolia.android.ui.module.car.rent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.Result;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.h5.url.WebUrls;
import com.branolia.android.model.entity.CarRentEntity;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.module.pay.PayOrderActivity;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.util.ToastUtils;
import com.branolia.android.widget.AmountView;

/**
 * 确认车辆租赁订单
 */

public class CarRentFragment extends BaseFragment implements CarRentContract.CarRentView {


    private static final String PRICE_ID_KEY = "KEY_PRICE_ID";
    private static final String PRODUCT_ID_KEY = "KEY_PRODUCT_ID";
    @BindView( R.id.car_rent_img )
    ImageView mCarImage;
    @BindView( R.id.car_rent_title )
    TextView mTitleText;
    @BindView( R.id.car_rent_character )
    TextView mCharacterText;
    @BindView( R.id.car_rent_other )
    TextView mOtherText;
    @BindView( R.id.car_rent_amount_view )
    AmountView mAmountView;
    @BindView( R.id.car_rent_pay_way )
    TextView mPayWayText;
    @BindView( R.id.car_rent_name )
    TextView mNameText;
    @BindView( R.id.car_rent_phone )
    TextView mPhoneText;
    @BindView( R.id.car_rent_id_card )
    TextView mIdCardText;
    @BindView( R.id.car_rent_bail_money )
    TextView mAmountText;
    @BindView( R.id.car_rent_deposit_value )
    TextView carRentDepositValue;
    @BindView( R.id.car_rent_protocol_lay )
    LinearLayout carRentProtocolLay;
    /**
     * Assigned by onValue when the presenter is constructed; the commit and retry paths check it
     * for null.
     */
    private CarRentContract.CarRentPresenter presenter;
    private long priceId;
    private long productId;

    @Override
    public void onValue( @NonNull CarRentContract.CarRentPresenter value ) {
        presenter = value;
    }

    @Override
    public Presenter getPresenter() {
        return getCarRentPresenter();
    }

    /**
     * Keeps the ids in the arguments bundle, which Android restores when the fragment is
     * recreated.
     */
    public static CarRentFragment newInstance( long priceId, long productId ) {
        CarRentFragment fragment = new CarRentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong( PRICE_ID_KEY, priceId );
        bundle.putLong( PRODUCT_ID_KEY, productId );
        fragment.setArguments( bundle );
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_rent;
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        // Hands the submit button's id to the base class together with this fragment; onClick
        // below handles that id.
        return new ClickViewEntity( this, R.id.car_rent_submit_btn );
    }

    @Override
    protected void initView( View rootView, Bundle savedInstanceState ) {
        setToolbarBackground( color_wf );
        setLeftIconResource( R.drawable.titlebar_back_sel );
        setTitle( getString( R.string.ensure_order ) );
        carRentProtocolLay.setOnClickListener( this );
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // The result is not stored here: the constructor calls onValue, which sets presenter
        // before loadRentInfo below uses it.
        new CarRentPresenterImpl( getActivity(), this );
        Bundle bundle = getArguments();
        priceId = bundle.getLong( PRICE_ID_KEY );
        productId = bundle.getLong( PRODUCT_ID_KEY );
        presenter.loadRentInfo( priceId, productId );
    }

    @Override
    public void showLoadError() {
        showEmptyView( new RetryCallback() {
            @Override
            public void onRetry() {
                if( presenter != null ) {
                    // Retries with the same ids read from the arguments.
                    presenter.loadRentInfo( priceId, productId );
                }
            }
        } );
    }

    @Override
    public void showRentInfo( final CarRentEntity entity ) {
        // A null entity, which the presenter passes on when the response has no data, leaves the
        // screen unchanged.
        if( entity != null ) {
            hideEmptyView();
            mTitleText.setText( entity.getTitle() );
            mCharacterText.setText( entity.getSellPoint() );
            showMonthInfo( entity );
            String url = entity.getUrl();
            if( !TextUtils.isEmpty( url ) ) {
                BannerImageLoader.getInstance().load( url, mCarImage );
            } else {
                BannerImageLoader.getInstance().load( R.drawable.default_image, mCarImage );
            }
            int canRented = entity.getCanRentedCount();
            // The amount is forced to 0 only when nothing can be rented; otherwise the picker
            // keeps its current amount and only its maximum is set below.
            if( canRented == 0 ) {
                mAmountView.setAmount( canRented );
            }
            carRentDepositValue.setText( getString( R.string.price, MoneyUtils.formatMoney( entity.getDeposit() ) ) );
            mAmountView.setMax( canRented );
            // Each change recomputes the deposit total from the deposit of this entity.
            mAmountView.setOnAmountChangeListener( new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChanged( View view, int amount ) {
                    updateBailAmount( amount, entity.getDeposit() );
                }
            } );
            mNameText.setText( getString( R.string.car_rent_name, entity.getUserName() ) );
            mPhoneText.setText( getString( R.string.car_rent_phone, entity.getPhone() ) );
            mIdCardText.setText( getString( R.string.car_rent_id_card, entity.getCardId() ) );
            // Shows the total for the amount the picker holds right now, before the user changes
            // anything.
            updateBailAmount( mAmountView.getAmount(), entity.getDeposit() );
        }
    }

    private void showMonthInfo( CarRentEntity entity ) {
        String str = getString( R.string.car_rent_price_month, MoneyUtils.formatMoney( entity.getRent() ), entity.getMonthStr() );
        mOtherText.setText( str );
    }

    private void updateBailAmount( int amount, int deposit ) {
        // Multiplies in int before formatting: 2 cars at a deposit of 5000 give 10000 for
        // MoneyUtils.formatMoney, and the filled string is parsed as HTML.
        mAmountText.setText( Html.fromHtml( getString( R.string.car_rent_amount, MoneyUtils.formatMoney( amount * deposit ) ) ) );
    }

    @Override
    public void onClick( View v ) {
        // The base handler runs first; the protocol layout registers itself in initView and the
        // submit button through getClickViewEntity.
        super.onClick( v );
        switch( v.getId() ) {
            case R.id.car_rent_protocol_lay:
                openProtocol();
                break;
            case R.id.car_rent_submit_btn:
                submitOrder();
                break;
        }
    }

    private void openProtocol() {
        String url = WebUrls.getDefaultTradeProtocolUrl();
        NormalWebViewActivity.start( getActivity(), null, url );
    }

    private void submitOrder() {
        // With no cars chosen, for example when canRented was 0, a toast is shown and a Result
        // event is posted instead of an order.
        int amount = mAmountView.getAmount();
        if( amount < 1 ) {
            ToastUtils.show( R.string.no_can_rent_car );
            postLoginEvent();
            return;
        }
        if( presenter != null ) {
            commitOrder( amount );
        }
    }

    private void commitOrder( int amount ) {
        // The ids sent come from the loaded entity, not the arguments; until a load has succeeded
        // the entity is null and the click does nothing.
        CarRentEntity entity = presenter.getRentEntity();
        if( entity != null ) {
            long priceId = entity.getPriceId();
            long productId = entity.getId();
            // The dialog is dismissed by showCommitResult or showCommitError.
            showCommonDialog();
            presenter.commitOrder( priceId, productId, amount );
        }
    }

    private void postLoginEvent() {
        Result result = new Result();
        EventBusHelper.getInstance().post( result );
    }

    @Override
    public void showCommitResult( CommitQueryResultEntity entity ) {
        dismissCommonDialog();
        // orderNo is converted to a String by string concatenation.
        PayOrderActivity.start( getActivity(), entity.getTotalPayAmount(), entity.getOrderNo() + "",
              entity.getPayDeadline(), entity.getOrderType(), 1 );
    }

    @Override
    public void showCommitError() {
        dismissCommonDialog();
        // A failed commit posts the same Result event as choosing no cars.
        postLoginEvent();
    }

    public void setPresenter(
          @NonNull CarRentContract.CarRentPresenter presenter ) {
        this.presenter = presenter;
    }

    public CarRentContract.CarRentPresenter getCarRentPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = super.onCreateView( inflater, container, savedInstanceState );
        // Binds the @BindView fields to the inflated root before it is returned.
        ButterKnife.bind( this, rootView );
        return rootView;
    }
}
