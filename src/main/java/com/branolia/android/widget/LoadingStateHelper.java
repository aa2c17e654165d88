/*
 * Shows or hides an empty or offline placeholder inside a container after a 300 ms delay posted on
 * that container. The delayed task first sets up the retry control from the connection flag. It
 * then chooses the visibility, icon and message from the state and the connection flag. The
 * container must hold views with the ids loadingImg, loadingMsg and loadingRetry.
 */
package com.branolia.android.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.android.R;

/**
 * 根据状态显示视图结果的助手(例如:数据。等)
 */

public class LoadingStateHelper {
    public static final String TAG = LoadingStateHelper.class.getSimpleName();
    /**
     * Only this state counts as empty and shows the placeholder; any other value hides the
     * container.
     */
    public static final int STATE_NONE = 0;

    public static void showState(int state, Object content, boolean isConnected, View container,
                                 RetryCallback callback) {
        // Uses the same delayed path with an empty message, so this call also waits 300 ms.
        showStateDelayed(state, content, isConnected, container, callback, "");
    }

    public static void showStateDelayed(final int state, final Object content, final boolean isConnected, final View container,
                                        final RetryCallback callback, final String message) {
        if (container != null) {
            // Each call posts its own task, and no earlier pending task is cancelled.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindRetry(container, isConnected, callback);
                    bindStateView(state, content, isConnected, container, message);
                }
            }, 300);
        }
    }

    /**
     * Retry is handled apart from the state: it is hidden when connected and shown when offline,
     * even when the state hides the container.
     */
    private static void bindRetry(View container, boolean isConnected, final RetryCallback callback) {
        View retry = container.findViewById(R.id.loadingRetry);
        if (isConnected) {
            retry.setVisibility(View.GONE);
        } else {
            retry.setVisibility(View.VISIBLE);
            if (callback != null) {
                retry.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (callback != null) {
                            callback.onRetry();
                        }
                    }
                });
            }
        }
    }

    private static void bindStateView(int state, Object content, boolean isConnected, View container, String message) {
        // Default icon, replaced only in the offline branches below.
        int iconRes = R.drawable.ic_list_empty;

        boolean isEmpty = (state == STATE_NONE);

        if (!isEmpty) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);

            // There are four cases. A custom message is kept when connected but replaced by the
            // no-wifi text when offline. With no message, connected shows the no-content text and
            // offline shows the no-wifi text.
            if (!TextUtils.isEmpty(message)) {
                if (isConnected) {
                } else {
                    message = container.getContext().getString(R.string.loading_msg_no_wifi);
                    iconRes = R.drawable.ic_list_no_wifi;
                }
            } else {
                if (isConnected) {
                    message = container.getContext().getString(R.string.loading_msg_no_content);
                } else {
                    message = container.getContext().getString(R.string.loading_msg_no_wifi);
                    iconRes = R.drawable.ic_list_no_wifi;
                }
            }
            setIconRes(container, iconRes);
            setMessageText(container, message);
        }
    }

    private static void setIconRes(View container, int iconRes) {
        ImageView ivLoading = (ImageView) container.findViewById(R.id.loadingImg);
        ivLoading.setImageResource(iconRes);
    }

    private static void setMessageText(View container, CharSequence message) {
        TextView tvLoading = (TextView) container.findViewById(R.id.loadingMsg);
        tvLoading.setText(message);
    }

    private static void setMessageRes(View container, int messageRes) {
        TextView tvLoading = (TextView) container.findViewById(R.id.loadingMsg);
        tvLoading.setText(messageRes);
    }

    public interface RetryCallback {
        void onRetry();
    }

}
