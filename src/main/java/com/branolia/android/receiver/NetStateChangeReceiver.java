package com.branolia.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branolia.android.event.UpdateCheckCallback;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.util.NetworkUtils;

/**
 * Desc: 网络状态broadCastReceiver
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fires on every connectivity broadcast, so each reconnect triggers another update check;
        // nothing is done when the network drops.
        if (NetworkUtils.isConnected(context)) {// 连接网络则检查更新
            RetrofitManager.getInstance(context).getPayApi().checkUpdate(new UpdateCheckCallback(false));
        }
    }
}
