/*
 * A share sheet that reads a ShareEntity from its arguments and shares it through the Umeng
 * ShareAction to one of four SHARE_MEDIA targets. newInstance attaches the dialog to a
 * FragmentManager and stores the entity, and onActivityCreated copies the entity's title, text,
 * image URL and target URL into fields. Each Butter Knife click method calls share2 with its
 * platform. share2 adds only the non-empty parts, and shareListener reports the outcome by toast.
 */
package com.branolia.android.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import butterknife.OnClick;

import com.branolia.android.R;
import com.branolia.android.model.entity.ShareEntity;
import com.branolia.android.ui.dialog.base.BaseDialog;
import com.branolia.android.util.HttpLogger;
import com.branolia.android.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 描述: 分享Dialog
 */
public class ShareDialog extends BaseDialog {

    /**
     * Used as the log tag in onError.
     */
    private static final String TAG = ShareDialog.class.getName();

    /**
     * The entity is stored as a Parcelable in the arguments, which the framework keeps across
     * fragment recreation.
     */
    private static final String KEY_SHARE_ENTITY = "KEY_SHARE_ENTITY";

    /**
     * These stay null until onActivityCreated reads the entity, and share2 skips any of them that
     * is null or empty.
     */
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;

    /**
     * attachTo runs before the arguments are set; the returned dialog is not shown until show is
     * called.
     */
    public static ShareDialog newInstance(FragmentManager fragmentManager, ShareEntity shareEntity){
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.attachTo(fragmentManager);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SHARE_ENTITY,shareEntity);
        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    /**
     * Builds the dialog and shows it in one call.
     */
    public static void show(FragmentManager fragmentManager, ShareEntity shareEntity){
        ShareDialog shareDialog = ShareDialog.newInstance(fragmentManager,shareEntity);
        shareDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing Bundle or entity leaves all four fields null, so a share then carries only the
        // chosen platform and no content.
        if(bundle != null){
            ShareEntity shareEntity = bundle.getParcelable(KEY_SHARE_ENTITY);
            if(shareEntity != null){
                title = shareEntity.getTitle();
                content = shareEntity.getContent();
                imageUrl = shareEntity.getImrUrl();
                targetUrl = shareEntity.getUrl();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    /**
     * Does nothing once the fragment is detached from its activity. Each part is added only when
     * it is non-empty; for example, an entity with only a title and a URL gets just withTitle and
     * withTargetUrl.
     */
    private void share2(SHARE_MEDIA share_media){
        FragmentActivity activity = getActivity();
        if(activity != null){
            ShareAction share = new ShareAction(activity);

            if(!TextUtils.isEmpty(title)){
                share.withTitle(title);
            }
            if(!TextUtils.isEmpty(content)){
                share.withText(content);
            }
            if(!TextUtils.isEmpty(imageUrl)){
                share.withMedia(new UMImage(activity,imageUrl));
            }
            if(!TextUtils.isEmpty(targetUrl)){
                share.withTargetUrl(targetUrl);
            }

            // The dialog is not dismissed here; shareListener reports the result when the share
            // completes.
            share.setPlatform(share_media).setCallback(shareListener).share();
        }
    }

    //分享回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The toast is the platform enum's string followed by the localized text; getString
            // needs the fragment to still be attached when the callback arrives.
            ToastUtils.show(platform + getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(share_media + getString(R.string.share_fail));
            // Logs only when a Throwable is supplied.
            if (throwable!=null){
                HttpLogger.error(TAG, throwable.getMessage(), throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show(share_media + getString(R.string.share_cancel));
        }
    };

    /**
     * Each click method maps one view id to one platform; the binding class wires these methods
     * with a debouncing listener.
     */
    @OnClick(R.id.share_weixin)
    void shareWeiXin(){
        share2(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.share_weixin_circle)
    void shareWeiXinCircle(){
        share2(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.share_qq)
    void shareQQ(){
        share2(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.share_weibo)
    void shareWeiBo(){
        share2(SHARE_MEDIA.SINA);
    }
}
