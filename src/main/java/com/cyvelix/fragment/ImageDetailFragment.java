/*
 * Shows one image with zoom and pan. newInstance stores a url in the arguments and initArguments
 * reads it back. initViews wires a PhotoViewAttacher to the image view, and onActivityCreated
 * turns the url into a loadable URI and starts Universal Image Loader. The loader's callbacks show
 * and hide the progress bar, toast a message on failure and refresh the attacher once the bitmap
 * is in place. Tapping the photo closes the hosting activity.
 */
package com.cyvelix.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageDetailFragment extends BaseFragment {

    private ImageView imageView;

    private ProgressBar progressBar;

    private PhotoViewAttacher photoViewAttacher;

    /**
     * Raw path or URL from the arguments; null when the fragment was created without arguments.
     */
    private String imageUrl;

    public static ImageDetailFragment newInstance(String url) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", url);
        // stores args as the fragment's arguments
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Falls back to null, so onActivityCreated treats a missing argument like an empty one.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    protected void initViews(View rootView) {
        try {
            imageView = findViewByName("kf5_image");
            progressBar = findViewByName("kf5_loading");
            // The attacher wraps imageView, so zoom and pan gestures act on whatever image the
            // loader places in it.
            photoViewAttacher = new PhotoViewAttacher(imageView);
            photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                    // Finishes the whole hosting activity, not just this fragment; this assumes
                    // the fragment is still attached.
                    getActivity().finish();
                }

                // PhotoView 1.2.3 has no outside-tap callback, so this is never called.
                public void onOutsidePhotoTap() {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getLayoutName() {
        return "kf5_image_detail_fragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Remote urls are loaded as they are, anything else as a local file
        String url = "";
        if (!TextUtils.isEmpty(imageUrl)) {
            url = imageUrl.startsWith("http") ? imageUrl : "file://" + imageUrl;
        }
        loadImage(url, imageView, photoViewAttacher, progressBar);
    }

    /**
     * The parameters shadow the fields of the same names; the final ones are captured by the
     * listener callbacks below.
     */
    private void loadImage(String imageUrl, ImageView imageView, final PhotoViewAttacher photoViewAttacher, final ProgressBar progressBar) {
        try {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageLoadingListener() {
                // shows the progress bar
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (null != progressBar) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    // Each failure type maps to a fixed Chinese message shown in the toast.
                    switch (failReason.getType()) {
                        case DECODING_ERROR:
                            // 图片无法解码
                            message = "图片无法显示";
                            break;
                        case IO_ERROR:
                            // 下载失败
                            message = "下载错误";
                            break;
                        case NETWORK_DENIED:
                            // 网络拒绝
                            message = "网络有问题，无法下载";
                            break;
                        case OUT_OF_MEMORY:
                            // 图片太大无法显示
                            message = "图片太大无法显示";
                            break;
                        case UNKNOWN:
                            // 未知错误
                            message = "未知的错误";
                            break;
                    }

                    // Hidden before the toast, so the spinner stops even if the toast cannot be
                    // shown.
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    try {
                        // getActivity() is null once the fragment is detached, which makes
                        // makeText throw; the empty catch drops that, so a late failure callback
                        // does nothing.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (photoViewAttacher != null) {
                        // Makes the attacher recompute its matrix for the newly set bitmap, so
                        // zoom and bounds match the new image size.
                        photoViewAttacher.update();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
