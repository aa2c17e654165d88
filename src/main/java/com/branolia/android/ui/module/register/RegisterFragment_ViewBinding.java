/*
 * Binds RegisterFragment's seven view fields and two colour fields from the inflated layout and
 * its resources, and clears the view fields on unbind. The base binding handles BaseFragment's own
 * bindings first.
 */
package com.branolia.android.ui.module.register;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;
import com.branolia.android.widget.ClearEditText;
import com.branolia.android.widget.PasswordEditText;

/**
 * 注册
 */

public class RegisterFragment_ViewBinding<T extends RegisterFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public RegisterFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());
        // findRequiredViewAsType throws when an id is missing or its view has another type, so a
        // layout change to these ids fails here rather than later as a null field.
        target.mRegTopIntro = Utils.findRequiredViewAsType(source, R.id.reg_top_intro, "field 'mRegTopIntro'", TextView.class);
        target.mRegValidCode = Utils.findRequiredViewAsType(source, R.id.reg_valid_code, "field 'mRegValidCode'", ClearEditText.class);
        target.mRegValidCodeBtn = Utils.findRequiredViewAsType(source, R.id.reg_valid_code_btn, "field 'mRegValidCodeBtn'", Button.class);
        target.mRegPassword = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'mRegPassword'", PasswordEditText.class);
        target.mRegRecommendCode = Utils.findRequiredViewAsType(source, R.id.reg_recommend_code, "field 'mRegRecommendCode'", ClearEditText.class);
        target.mRegProtocol = Utils.findRequiredViewAsType(source, R.id.reg_protocol, "field 'mRegProtocol'", TextView.class);
        target.mRegBtn = Utils.findRequiredViewAsType(source, R.id.reg_btn, "field 'mRegBtn'", Button.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The colours are resolved against the context's theme, so themed colour resources follow
        // the current theme.
        Resources.Theme theme = context.getTheme();

        target.mValidBtnTxtColorTicked = Utils.getColor(res, theme, R.color.color_w9);
        target.mValidBtnTxtColorFinished = Utils.getColor(res, theme, R.color.color_r1);
    }

    @Override
    public void unbind() {
        // Only the view fields are nulled; the two colour ints stay as resolved, since they hold
        // no reference to the layout.
        T target = this.target;

        super.unbind();
        target.mRegTopIntro = null;
        target.mRegValidCode = null;
        target.mRegValidCodeBtn = null;
        target.mRegPassword = null;
        target.mRegRecommendCode = null;
        target.mRegProtocol = null;
        target.mRegBtn = null;
    }
}
