/*
 * First-launch intro screen. Its enter button records that the app has been launched, starts
 * MainActivity and finishes itself, so back from the main screen does not return here.
 */
package com.branolia.android.ui.module.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.module.main.MainActivity;

/**
 * 首次启动的引导页，点击进入后记下已启动过并进入主界面
 */
public class IntroActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, IntroActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected int getContainerId() {
        // 0 is returned instead of a container id; this screen uses only its own layout and
        // button.
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.intro_enter_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before navigating, so it is recorded even though finish
                // follows at once.
                AppPrefs.setFirstLaunch(false);
                MainActivity.start(IntroActivity.this);
                finish();
            }
        });
    }
}
