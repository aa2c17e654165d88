/*
 * Dialog that shows the customer service phone number from a string resource. Tapping the number
 * starts a call through IntentLauncher with that same string and closes the dialog. Cancel only
 * closes it.
 */
package com.branolia.android.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.ui.dialog.base.BaseDialog;
import com.branolia.android.util.IntentLauncher;
import com.branolia.android.util.RxUtils;

public class CustomerServiceDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.customer_service_phone)
    TextView mPhoneText;

    public static CustomerServiceDialog newInstance(FragmentManager fm) {
        CustomerServiceDialog dialog = new CustomerServiceDialog();

        dialog.attachTo(fm);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both views send clicks to this dialog through RxUtils.bindClick, and onClick routes them
        // by id.
        RxUtils.bindClick(view.findViewById(R.id.customer_service_phone), this);
        RxUtils.bindClick(view.findViewById(R.id.customer_service_cancel), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_customer_service;
    }

    @Override
    public void initView(View view) {
        // The displayed number and the dialed number come from the same resource, so changing the
        // resource updates both.
        mPhoneText.setText(getString(R.string.customer_service_phone));
    }

    private void dismissDialog() {
        dismiss();
    }

    private void callServicePhone() {
        IntentLauncher.callPhone(getActivity(), getString(R.string.customer_service_phone));
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_service_cancel:
                dismissDialog();
                break;
            case R.id.customer_service_phone:
                callServicePhone();
                break;
        }
    }
}
