// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves: only the
// members the app calls, written from its callers.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hands a share's outcome back to its listener: the activity that started the share passes its
 * onActivityResult here.
 */
public class UMShareAPI {
    static final int REQUEST_SHARE = 0x5eed;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void await(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || pendingListener == null) return;
        UMShareListener listener = pendingListener;
        pendingListener = null;
        if (resultCode == Activity.RESULT_OK) listener.onResult(pendingPlatform);
        else listener.onCancel(pendingPlatform);
    }
}
