// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves: only the
// members the app calls, written from its callers.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Builds one share and hands it to Android's ACTION_SEND chooser. The chooser's result reaches
 * the listener through UMShareAPI.onActivityResult; a share that cannot start is reported as an
 * error at once.
 */
public class ShareAction {
    private final Activity activity;
    private String title, text, targetUrl;
    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (title != null) send.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{title, text, targetUrl}) {
            if (!TextUtils.isEmpty(part)) body.append(body.length() > 0 ? "\n" : "").append(part);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (image != null && image.getUrl() != null) {
            Uri uri = Uri.parse(image.getUrl());
            // Only a local image can travel as a stream; a web image stays a link.
            if ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) {
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        UMShareAPI.get(activity).await(platform, listener);
        try {
            // Every share opens Android's chooser, and the platform set earlier is only passed
            // back to the listener; the library sends the share to that platform's own client.
            activity.startActivityForResult(Intent.createChooser(send, title), UMShareAPI.REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).await(null, null);
            if (listener != null) listener.onError(platform, e);
        }
    }
}
