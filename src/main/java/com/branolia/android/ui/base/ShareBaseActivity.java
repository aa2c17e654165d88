/*
 * Base activity that turns a tap on the right toolbar icon into a share dialog. It asks the
 * subclass for the content to share on each tap.
 */
package com.branolia.android.ui.base;

import com.branolia.android.model.entity.ShareEntity;
import com.branolia.android.ui.dialog.ShareDialog;

/**
 * Desc: 带分享的activity基类，点击右图标分享initDarkDialog返回的内容
 */
public abstract class ShareBaseActivity extends BaseActivity {

    /**
     * 初始化界面公共部分，子类重写时先调用super
     */
    protected void initCommonDialog() {
    }

    /**
     * @return 要分享的内容，null表示不分享
     */
    protected abstract ShareEntity initDarkDialog();

    @Override
    protected void onRightIconClick() {
        // The content is fetched again on every tap, so a subclass can return content that changes
        // while the screen is open.
        ShareEntity shareEntity = initDarkDialog();
        if (shareEntity != null) {
            ShareDialog.show(getSupportFragmentManager(), shareEntity);
        }
    }
}
