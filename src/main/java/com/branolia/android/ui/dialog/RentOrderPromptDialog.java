/*
 * A prompt shown after a rent order is submitted, built on the CommonDialog from the base package.
 * It sets its title, message, texts and colours in onCreate. Its confirm button opens the order
 * manager screen and then dismisses, while cancel only dismisses.
 */
package com.branolia.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.branolia.android.R;
import com.branolia.android.ui.module.ordermanager.OrderManagerActivity;

/**
 * 描述:成功提交租赁订单后 提示去往”我的“-》”订单管理“去付款
 */

public class RentOrderPromptDialog extends com.branolia.android.ui.base.CommonDialog {

    /**
     * Used for string and colour lookups and for starting the activity from the click handler.
     */
    private Context context;

    public RentOrderPromptDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the setup after the base onCreate has finished.
        initView();
    }

    private void initView(){
        setTitle(context.getString(R.string.prompt));
        setTitleColor(ContextCompat.getColor(context,R.color.color_w3));
        setMessage(R.string.prompt_commit_rent_order_dialog_content);
        setMessageColor(ContextCompat.getColor(context,R.color.color_w3));
        setSureText(R.string.go_order_manager_pay);
        setSureTextColor(ContextCompat.getColor(context,R.color.btn_text_r1));
        setSureClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The 1 is passed to OrderManagerActivity.start unchanged, and dismiss follows so
                // the prompt closes once navigation starts.
                OrderManagerActivity.start(context,1);
                dismiss();
            }
        });
        setCancelClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
