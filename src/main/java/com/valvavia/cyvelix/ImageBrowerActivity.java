/*
 * Shows one image full screen from the intent's "url" extra.
 */
package com.valvavia.cyvelix;

import android.widget.ImageView;

import com.cyvelix.util.ImageLoadManager;

import java.io.File;

/**
 * Shows one chat image full screen; extra "url" is a local path or a web address.
 */
public class ImageBrowerActivity extends BaseActivity {

    @Override
    protected String getLayoutName() {
        return "kf5_activity_image_brower";
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        if (url != null && url.startsWith("/")) {
            url = "file://" + new File(url).getAbsolutePath();
        }
        ImageLoadManager.getInstance().displayImage(url, (ImageView) findViewByName("kf5_image"));
    }
}
