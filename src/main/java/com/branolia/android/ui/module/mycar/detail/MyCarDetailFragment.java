/*
 * Shows one car's title, plate, rent, status, rental period, rent date, next payment date and
 * image. In onActivityCreated it builds MyCarDetailPresenter, whose constructor hands itself back
 * through onValue, and then asks it to load the car id taken from the arguments. The presenter
 * answers with showMyCar or showLoadError, and the error view's retry repeats the same load.
 */
package com.branolia.android.ui.module.mycar.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.framework.imageloader.BannerImageLoader;
import com.branolia.android.model.entity.MyCarDetailEntity;
import com.branolia.android.model.entity.MyCarEntity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;
import com.branolia.android.util.DateUtils;
import com.branolia.android.util.MoneyUtils;

/**
 * 我的车辆详情
 */
public class MyCarDetailFragment extends BaseFragment implements MyCarDetailContract.MyCarDetailView {

    private static final String CAR_ID_KEY = "KEY_MY_CAR_ID";
    private static final String DATE_PATTERN = "yyyy.MM.dd";
    /**
     * Indexed directly by car.getStatus(); codes outside 0 to 2 show no status text.
     */
    private static final int[] STATUS_TEXT = {R.string.my_car_status_cancel, R.string.my_car_status_paying,
            R.string.my_car_status_over};

    private MyCarDetailContract.MyCarDetailPresenter presenter;
    private long carId;

    public static MyCarDetailFragment newInstance(long carId) {
        MyCarDetailFragment fragment = new MyCarDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(CAR_ID_KEY, carId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_car_detail;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        setTitleRes(R.string.my_car_detail_title);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here rather than in initView. Its constructor sets the
        // presenter field through onValue, so presenter is non-null on the next line.
        carId = getArguments().getLong(CAR_ID_KEY);
        new MyCarDetailPresenter(getActivity(), this);
        presenter.loadMyCar(carId);
    }

    @Override
    public void onValue(MyCarDetailContract.MyCarDetailPresenter value) {
        presenter = value;
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void showMyCar(MyCarDetailEntity car) {
        // Null data leaves the screen as it was, including any empty view already shown.
        if (car == null) {
            return;
        }
        hideEmptyView();
        View view = getView();
        int status = car.getStatus();
        setText(view, R.id.item_my_car_title, car.getTitle());
        setText(view, R.id.item_my_car_plate, getString(R.string.my_car_item_plate, car.getLicensePlate()));
        setText(view, R.id.item_my_car_rent, getString(R.string.my_car_item_rent,
                MoneyUtils.formatMoney(car.getRent()), car.getRentMonth()));
        // Example: a status of 3 or -1 fails the bounds check and gives an empty string instead of
        // an out-of-range index.
        setText(view, R.id.item_my_car_status, status >= 0 && status < STATUS_TEXT.length ? getString(STATUS_TEXT[status]) : "");
        setText(view, R.id.my_car_detail_period, getString(R.string.my_car_detail_period, car.getPeriod(), car.getRentMonth()));
        setText(view, R.id.my_car_detail_rent_time, getString(R.string.my_car_detail_rent_time,
                DateUtils.formatDateTimeWithPattern(car.getRentTime(), DATE_PATTERN)));
        TextView nextPay = (TextView) view.findViewById(R.id.my_car_detail_next_pay);
        // The next-payment line is visible only in the paying status, but its text is set either
        // way.
        nextPay.setVisibility(status == MyCarEntity.STATUS_PAY_ING ? View.VISIBLE : View.GONE);
        nextPay.setText(getString(R.string.my_car_detail_next_pay,
                DateUtils.formatDateTimeWithPattern(car.getNextPayTime(), DATE_PATTERN)));
        BannerImageLoader.getInstance().placeholder(R.drawable.default_image)
                .load(car.getUrl(), (ImageView) view.findViewById(R.id.item_my_car_img));
    }

    /**
     * Every id passed must be a TextView inside root.
     */
    private static void setText(View root, int id, CharSequence text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Override
    public void showLoadError() {
        showEmptyView(new RetryCallback() {
            @Override
            public void onRetry() {
                // Retries with the same carId read in onActivityCreated.
                presenter.loadMyCar(carId);
            }
        });
    }
}
