/*
 * There are only getters, so each value is read exactly as stored. The resource ids start at 0,
 * topBarHeight and titleColor at -1, the two text sizes at 22 and 20, topBarColor at
 * ThemeColors.COLOR_TEXT_DARK, and the progress helper and dialog factory at null. Readers compare
 * against these starting values to decide whether to apply a setting.
 */
package com.cyvelix.style;

import android.app.Activity;

import com.cyvelix.style.ui.ButtonCallback;
import com.cyvelix.style.ui.ProgressHelper;

/**
 * The host's look for the SDK screens. Each value starts at what BaseActivity treats as not set,
 * so the layouts keep their own look.
 */
public class ThemeConfig {

    private ProgressHelper progressHelper;
    private int themeRes;
    private int returnImageRes;
    private int topBarColor = ThemeColors.COLOR_TEXT_DARK;
    private int topBarHeight = -1;
    private int titleColor = -1;
    private int titleSize = 22;
    private int rightTextColorRes;
    private int rightTextSize = 20;
    private int rightTextBackground;
    private DialogFactory dialogFactory;

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public int getThemeRes() {
        return themeRes;
    }

    public int getReturnImageRes() {
        return returnImageRes;
    }

    public int getTopBarColor() {
        return topBarColor;
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getRightTextColorRes() {
        return rightTextColorRes;
    }

    public int getRightTextSize() {
        return rightTextSize;
    }

    public int getRightTextBackground() {
        return rightTextBackground;
    }

    public DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    /**
     * A host's own two-button dialog.
     */
    public interface DialogFactory {
        /**
         * left and right are the two buttons' texts, and callback reports which button was
         * pressed.
         */
        void show(Activity activity, String title, String message, String left, String right, ButtonCallback callback);
    }
}
