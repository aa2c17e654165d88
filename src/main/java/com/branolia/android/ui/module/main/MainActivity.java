/*
 * Hosts a sliding pane with HomeFragment as the content and MeFragment as the menu, and reuses
 * both after recreation instead of adding them again. Opening or closing the pane marks the newly
 * shown fragment as visible. A ToggleEvent posted on the event bus flips the pane. The activity
 * stays registered on the bus from onCreate to onDestroy, and initCommonDialog reports which of
 * the two fragments is on screen.
 */
package com.branolia.android.ui.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.ToggleEvent;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.module.home.HomeFragment;
import com.branolia.android.ui.module.me.MeFragment;
import com.branolia.android.widget.CustomSlidingPaneLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面：首页在内容区，“我的”在侧滑栏
 */
public class MainActivity extends BaseActivity {

    private CustomSlidingPaneLayout slidingPane;
    private HomeFragment homeFragment;
    private MeFragment meFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getContainerId() {
        return R.id.main_content_frame;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingPane = (CustomSlidingPaneLayout) findViewById(R.id.main_sliding_pane);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager already holds both fragments, so they are looked up
        // by container id rather than rebuilt.
        homeFragment = (HomeFragment) fm.findFragmentById(R.id.main_content_frame);
        meFragment = (MeFragment) fm.findFragmentById(R.id.main_menu_frame);
        // Both fragments are added in one transaction, so a present homeFragment is taken to mean
        // meFragment was restored too.
        if (homeFragment == null) {
            homeFragment = HomeFragment.goBack();
            meFragment = MeFragment.goBack();
            fm.beginTransaction().add(R.id.main_menu_frame, meFragment)
                    .add(R.id.main_content_frame, homeFragment).commit();
        }
        // 打开或关闭侧滑栏时，刚露出的页面刷新数据
        slidingPane.setPanelSlideListener(new SlidingPaneLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelOpened(View panel) {
                // Runs once the pane has finished opening and the menu fragment has become
                // visible.
                meFragment.setUserVisibleHint(true);
            }

            @Override
            public void onPanelClosed(View panel) {
                homeFragment.setUserVisibleHint(true);
            }
        });
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no ToggleEvent reaches a pane that is being torn
        // down.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 当前显示的页面：侧滑栏打开时为“我的”，否则为首页
     */
    public Fragment initCommonDialog() {
        return slidingPane.isOpen() ? meFragment : homeFragment;
    }

    @Subscribe
    public void onToggle(ToggleEvent event) {
        // Each event flips the current state: an open pane closes and a closed pane opens.
        if (slidingPane.isOpen()) {
            slidingPane.closePane();
        } else {
            slidingPane.openPane();
        }
    }

    @Override
    protected void handleBack() {
        handleDoubleBackExit();
    }
}
