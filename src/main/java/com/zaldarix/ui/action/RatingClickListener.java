/*
 * Posts a ResultWrapper with code 2300 and this listener's message id to the default EventBus on
 * each click, leaving the handling to subscribers.
 */
package com.zaldarix.ui.action;

import android.content.Context;
import android.view.View;

import com.zaldarix.protocol.ResultWrapper;
import com.cyvelix.base.BaseClickListener;

import de.greenrobot.event.EventBus;

public class RatingClickListener extends BaseClickListener{

    /**
     * Defaults to -1 but is always overwritten by the constructor.
     */
    private int messageId = -1;

    public RatingClickListener(Context context, int messageId){
        super(context);
        this.messageId = messageId;
    }

    @Override
    public void onClick(View v) {
        try {
            // A new wrapper is created per click, so each post carries its own object.
            ResultWrapper resultWrapper = new ResultWrapper();
            resultWrapper.setCode(2300);
            resultWrapper.setData(messageId);
            EventBus.getDefault().post(resultWrapper);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
