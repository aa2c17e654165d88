/*
 * Shows one car's detail and lets the user pick a rental period price. When the activity is
 * created, it reads the car id from its arguments and builds a CarDetailPresenter, which hands
 * itself back through onValue, then asks it to load. The result fills the views and is kept in
 * detail, so the rent button can later offer its price list in a CarRentPriceDialog. A load
 * failure shows an empty view whose retry reloads the same car id.
 */
package com.branolia.android.ui.module.car.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.model.entity.CarDetailEntity;
import com.branolia.android.model.entity.CarEntity;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.model.entity.PriceEntity;
import com.branolia.android.ui.adapter.CarPriceAdapter;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.dialog.CarRentPriceDialog;
import com.branolia.android.ui.module.car.rent.CarRentActivity;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.util.ToastUtils;

import java.util.List;

/**
 * 车辆详情，选择租期价格后进入确认订单
 */
public class CarDetailFragment extends BaseFragment implements CarDetailContract.CarDetailView {

    /**
     * This key holds the car id in the fragment's arguments Bundle, which is separate from the
     * activity's Intent extras.
     */
    private static final String CAR_ID_KEY = "KEY_CAR_ID";

    private CarDetailContract.CarDetailPresenter presenter;
    /**
     * Last result passed to showCarDetail. It is null before that, or when the result itself was
     * null, and showPrices then treats it as having no prices.
     */
    private CarDetailEntity detail;
    private long carId;

    public static CarDetailFragment newInstance(long carId) {
        CarDetailFragment fragment = new CarDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(CAR_ID_KEY, carId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_detail;
    }

    @Override
    protected ClickViewEntity getClickViewEntity() {
        return new ClickViewEntity(this, R.id.car_detail_rent_btn);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        carId = getArguments().getLong(CAR_ID_KEY);
        // The presenter is not assigned here: its constructor calls onValue, which sets the
        // presenter field, so the field is non-null by the next line.
        new CarDetailPresenter(getActivity(), this);
        presenter.loadCarDetail(carId);
    }

    @Override
    public void onValue(CarDetailContract.CarDetailPresenter value) {
        presenter = value;
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void showCarDetail(CarDetailEntity entity) {
        // Stored before the car check, so the price list stays usable even when the entity carries
        // no car.
        detail = entity;
        CarEntity car = entity == null ? null : entity.getCarEntity();
        // Without a car nothing is drawn and the empty view is not hidden.
        if (car != null) {
            hideEmptyView();
            View view = getView();
            setTitle(car.getTitle());
            ((TextView) view.findViewById(R.id.car_detail_character)).setText(car.getSellPoint());
            ((TextView) view.findViewById(R.id.car_detail_price)).setText(
                    getString(R.string.car_list_item_price, String.valueOf(car.getSellPrice())));
            ((TextView) view.findViewById(R.id.car_detail_rent)).setText(
                    getString(R.string.car_list_item_rent_price, MoneyUtils.formatMoney(car.getRent())));
            BannerImageLoader.getInstance().placeholder(R.drawable.default_image)
                    .load(car.getUrl(), (ImageView) view.findViewById(R.id.car_detail_img));
        }
    }

    @Override
    public void showLoadError() {
        showEmptyView(new RetryCallback() {
            @Override
            public void onRetry() {
                // Retries with the same carId that was read in onActivityCreated.
                presenter.loadCarDetail(carId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first. This method handles only the rent button, which
        // getClickViewEntity registers.
        if (v.getId() == R.id.car_detail_rent_btn) {
            showPrices();
        }
    }

    /**
     * 弹出租期价格，确定后以选中的价格进入确认订单
     */
    private void showPrices() {
        final List<PriceEntity> prices = detail == null ? null : detail.getPrices();
        // No detail or an empty price list shows a toast instead of opening an empty dialog.
        if (prices == null || prices.isEmpty()) {
            ToastUtils.show(R.string.no_can_rent_car);
            return;
        }
        // The adapter holds the selection. onConfirm uses getSelectedIndex as an index into the
        // same prices list given to setData, so choosing the second entry reads prices.get(1).
        final CarPriceAdapter adapter = new CarPriceAdapter(getActivity());
        adapter.setData(prices);
        CarRentPriceDialog dialog = CarRentPriceDialog.newInstance(getFragmentManager()).setAdapter(adapter);
        dialog.setConfirmListener(new CarRentPriceDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                PriceEntity price = prices.get(adapter.getSelectedIndex());
                // Passes both the chosen price id and the car id to the confirm-order screen.
                CarRentActivity.start(getActivity(), price.getId(), carId);
            }
        });
        dialog.show();
    }
}
