/*
 * Fragment base that routes the hardware back key to handleBackPressed by putting a key listener
 * on its root view each time it resumes. It also calls initPresenter once its Activity is created.
 */
package com.branolia.android.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

/**
 * Desc: 拦截返回键的Fragment，子类重写handleBackPressed处理返回键，返回true表示已处理
 */
public abstract class BackKeyFragment extends Fragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter(savedInstanceState);
    }

    /**
     * 界面创建完成后初始化Presenter，子类可重写
     */
    public void initPresenter(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            // The view must be focusable and hold focus, or key events never reach its listener.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the release of back reaches handleBackPressed; a false return lets the
                    // event continue to the Activity's normal back handling.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                            && handleBackPressed();
                }
            });
        }
    }

    protected abstract boolean handleBackPressed();
}
