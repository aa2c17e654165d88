/*
 * Toggles a no-network placeholder inside a container view. When connected, the container is
 * hidden; otherwise it is shown with the no-wifi icon, a message and a retry control. The
 * container's layout must contain views with the ids loadingImg, loadingMsg and loadingRetry,
 * which are looked up and cast on each call.
 */
package com.branolia.android.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.android.R;

/**
 * 依据状态显示视图结果的助手（例如：数据错误时等）
 */

public class ErrorStateHelper {
    public static final String TAG = ErrorStateHelper.class.getSimpleName();

    /**
     * Passes an empty message, which makes the offline branch fall back to the no-wifi string
     * resource.
     */
    public static void showError(boolean isConnected, Object content, View container, RetryCallback callback) {
        showErrorWithMessage(isConnected, content, container, callback,"");
    }


    /**
     * A null container makes the whole call a no-op.
     */
    public static void showErrorWithMessage(boolean isConnected, Object content, View container, RetryCallback callback, String message) {
        if (container!=null) {
            if (isConnected){
                container.setVisibility(View.GONE);
            }else{
                container.setVisibility(View.VISIBLE);
                // Null and empty messages both get the default text, since TextUtils.isEmpty
                // treats them alike.
                if (TextUtils.isEmpty(message)){
                    message=container.getContext().getString(R.string.loading_msg_no_wifi);
                }
                setIconRes(container,R.drawable.ic_list_no_wifi);
                setMessageText(container,message);
                bindRetry(container,callback);
            }
        }

    }

    private static void setIconRes(View container, int iconRes) {
        ImageView ivLoading = (ImageView) container.findViewById(R.id.loadingImg);
        ivLoading.setImageResource(iconRes);
    }

    private static void bindRetry(View container, final RetryCallback callback) {
        View retry = container.findViewById(R.id.loadingRetry);
        retry.setVisibility(View.VISIBLE);
        // With a null callback the retry view is still shown but no listener is set, so any
        // listener bound by an earlier call stays in place.
        if (callback!=null) {
            retry.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (callback!=null) {
                        callback.onRetry();
                    }
                }
            });
        }
    }

    private static void setMessageText(View container, CharSequence message) {
        TextView tvLoading = (TextView)container.findViewById(R.id.loadingMsg);
        tvLoading.setText(message);
    }

    private static void setMessageRes(View container, int messageRes) {
        TextView tvLoading = (TextView)container.findViewById(R.id.loadingMsg);
        tvLoading.setText(messageRes);
    }

    public interface RetryCallback {
        void onRetry();
    }
}
