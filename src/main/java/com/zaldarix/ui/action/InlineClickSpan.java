/*
 * A clickable text span that routes a tap on its stored URL by kind. Links starting with tel: or
 * mailto: first ask for confirmation in a ConfirmDialog and then hand the URL to a dial or send-to
 * intent. A span whose display text equals IMAGE_TAG opens ImageActivity with the URL as a
 * one-item image list. Any other URL goes to a generic view intent. External intents are first
 * checked with NetworkUtils.isIntentResolvable, and a toast is shown when nothing can handle them.
 */
package com.zaldarix.ui.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.valvavia.cyvelix.ImageActivity;
import com.cyvelix.util.NetworkUtils;
import com.cyvelix.view.ConfirmDialog;

import java.util.ArrayList;

@SuppressLint("ParcelCreator")
public class InlineClickSpan extends ClickableSpan {

    private final static String TEL_PREFIX = "tel:";
    private final static String MAILTO_PREFIX = "mailto:";
    /**
     * Compared against the span's display text, not its URL, and only after both prefix checks
     * have failed.
     */
    private final static String IMAGE_TAG = "[图片]";

    private String url;
    private String text;
    /**
     * Held for the span's lifetime and used to build the dialogs and toasts and to start
     * activities.
     */
    private Context context;

    public InlineClickSpan(Context context, String url, String text) {
        this.context = context;
        this.url = url;
        this.text = text;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, which sets the link colour and turns underlining on, so swapping the
        // two lines would bring the underline back.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        try {
            // A null or empty URL makes the click do nothing.
            if (!TextUtils.isEmpty(url)) {
                // Prefixes are checked before the image tag, so a tel: URL whose text is IMAGE_TAG
                // still dials.
                if (url.startsWith(TEL_PREFIX)) {
                    new ConfirmDialog(context).setTitle("温馨提示")
                            .setMessage("是否拨打电话?")
                            .setCancelButton("取消", null)
                            .setConfirmButton("确认", new ConfirmDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                    // The whole URL, scheme included, is parsed so the dialer
                                    // receives a tel: Uri.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                    // Checking resolution first avoids an
                                    // ActivityNotFoundException when no app can handle the intent.
                                    if (NetworkUtils.isIntentResolvable(context, intent)) {
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(context, "未找到可用程序", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).show();
                } else if (url.startsWith(MAILTO_PREFIX)) {
                    new ConfirmDialog(context).setTitle("温馨提示")
                            .setMessage("是否发送邮件?")
                            .setCancelButton("取消", null)
                            .setConfirmButton("确认", new ConfirmDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                                    if (NetworkUtils.isIntentResolvable(context, intent)) {
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(context, "未找到可用程序", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).show();
                } else if (TextUtils.equals(IMAGE_TAG, text)) {
                    // A single-item list with index 0 makes the viewer open on this one image;
                    // being an explicit component, it skips the resolvability check.
                    ArrayList<String> images = new ArrayList<String>();
                    images.add(url);
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("image_index", 0);
                    intent.putStringArrayListExtra("image_urls", images);
                    context.startActivity(intent);
                } else {
                    // Fallback for every remaining URL, such as http links.
                    Intent intent = new Intent();
                    Uri uri = Uri.parse(url);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    if (NetworkUtils.isIntentResolvable(context, intent)) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "未找到可用程序", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the click has no visible effect.
            e.printStackTrace();
        }
    }
}
