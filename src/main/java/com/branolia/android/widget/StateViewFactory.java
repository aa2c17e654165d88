/*
 * Builds the empty, network-error and loading placeholder views for one parent, all from the same
 * common layout with a different icon, text and button setup. Each view is built on first request
 * and cached in a field, so later calls return the same instance. Views are inflated with the
 * parent's layout params but are not attached to it.
 */
package com.branolia.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.framework.imageloader.BannerImageLoader;

public class StateViewFactory {
    public static final String TAG = StateViewFactory.class.getSimpleName();

    private Context context;
    private ViewGroup parent;

    private View emptyView;
    private View networkErrorView;
    private View loadingView;

    public StateViewFactory(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    private View createEmptyView(Context context, ViewGroup parent) {
        return createEmptyViewWithMessage(context, parent, null);
    }

    private View createEmptyViewWithMessage(Context context, ViewGroup parent, String message) {
        View emptyView;
        // With attachToRoot false, the parent supplies only layout params, and the caller adds the
        // view where it is needed.
        emptyView = LayoutInflater.from(context).inflate(R.layout.content_common_view, parent, false);
        ImageView imgView = (ImageView) emptyView.findViewById(R.id.common_view_img);
        imgView.setImageResource(R.drawable.ic_list_empty);

        TextView textView = (TextView) emptyView.findViewById(R.id.common_view_txt);
        // Null and empty messages both fall back to the built-in default text.
        if (TextUtils.isEmpty(message)) {
            textView.setText("暂时没有数据哦");
        } else {
            textView.setText(message);
        }
        return emptyView;
    }

    private View createNetworkErrorView(Context context, ViewGroup parent) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.content_common_view, parent, false);
        ImageView imgView = (ImageView) view.findViewById(R.id.common_view_img);
        imgView.setImageResource(R.drawable.ic_list_no_wifi);

        TextView textView = (TextView) view.findViewById(R.id.common_view_txt);
        textView.setText("亲，网络不给力哦！");

        Button btnView = (Button) view.findViewById(R.id.common_view_btn);
        btnView.setText("刷新试试");
        // Only this view shows the button, which getNetworkErrorView wires to the retry listener.
        btnView.setVisibility(View.VISIBLE);
        return view;
    }

    private View createLoadingView(Context context, ViewGroup parent) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.content_common_view, parent, false);
        ImageView imgView = (ImageView) view.findViewById(R.id.common_view_img);
        // The loading drawable is handed to BannerImageLoader instead of setImageResource, and the
        // text is hidden so that only the image shows.
        BannerImageLoader.getInstance().load(R.drawable.loading, imgView);

        TextView textView = (TextView) view.findViewById(R.id.common_view_txt);
        textView.setVisibility(View.GONE);

        return view;
    }

    public View getEmptyView() {
        if (emptyView == null) {
            emptyView = createEmptyView(context, parent);
        }
        return emptyView;
    }

    /**
     * The message is used only when the empty view is first built, by this call or by
     * getEmptyView. Once the view is cached, later messages do not change its text.
     */
    public View getEmptyViewWithMessage(String message) {
        if (emptyView == null) {
            emptyView = createEmptyViewWithMessage(context, parent, message);
        }
        return emptyView;
    }

    public View getNetworkErrorView(final RetryListener listener) {
        if (networkErrorView == null) {
            networkErrorView = createNetworkErrorView(context, parent);
        }

        Button btnView = (Button) networkErrorView.findViewById(R.id.common_view_btn);
        // A new listener is set on every call and replaces the old one, so the latest listener
        // wins. A null listener leaves the button doing nothing on click.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        return networkErrorView;
    }

    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = createLoadingView(context, parent);
        }
        return loadingView;
    }

    public interface RetryListener {
        void onRetry();
    }

}
