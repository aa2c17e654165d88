/*
 * Each click posts a ResultWrapper carrying code 3000 and the stored message id to the default
 * EventBus, where subscribers tell it apart by code.
 */
package com.zaldarix.ui.action;

import android.content.Context;
import android.view.View;

import com.zaldarix.protocol.ResultWrapper;
import com.cyvelix.base.BaseClickListener;

import de.greenrobot.event.EventBus;

public class ReSendClickListener extends BaseClickListener{

    /**
     * Created on the first click and reused, so every post from this listener sends the same
     * object with the same code and id.
     */
    private ResultWrapper resultWrapper;
    private int messageId = -1;

    public ReSendClickListener(Context context, int messageId){
        super(context);
        this.messageId = messageId;
    }

    @Override
    public void onClick(View v) {
        try {
            if (resultWrapper == null) {
                resultWrapper = new ResultWrapper();
            }
            resultWrapper.setCode(3000);
            resultWrapper.setData(messageId);
            EventBus.getDefault().post(resultWrapper);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
