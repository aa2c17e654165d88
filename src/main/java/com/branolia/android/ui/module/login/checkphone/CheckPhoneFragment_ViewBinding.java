/*
 * Connects CheckPhoneFragment's fields to its layout and resources. The constructor looks up each
 * of the four views by ID, failing if one is missing or has the wrong type, and reads the
 * animation duration from an integer resource. unbind clears the view references, so the fragment
 * must not touch them after unbinding.
 */
package com.branolia.android.ui.module.login.checkphone;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;
import com.branolia.android.widget.ClearEditText;

public class CheckPhoneFragment_ViewBinding<T extends CheckPhoneFragment> extends BaseFragment_ViewBinding<T> {
    @UiThread
    public CheckPhoneFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());

        // The field description string is used in the error raised when the view is missing or of
        // another type.
        target.mLoginPhoneEditText = Utils.findRequiredViewAsType(source,
                R.id.login_phone_edit_text, "field 'mLoginPhoneEditText'",
                ClearEditText.class);
        target.mLoginToastPhoneText = Utils
                .findRequiredViewAsType(source, R.id.login_toast_phone_text,
                        "field 'mLoginToastPhoneText'", TextView.class);
        target.mLoginToastPhoneLayout = Utils.findRequiredViewAsType(source,
                R.id.login_toast_phone_layout, "field 'mLoginToastPhoneLayout'",
                LinearLayout.class);
        target.mLoginNextBtn = Utils.findRequiredViewAsType(source,
                R.id.login_next_btn, "field 'mLoginNextBtn'",
                Button.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The duration is a primitive copied once here, so unbind leaves it in place.
        target.mPhoneToastAnimTime = res.getInteger(R.integer.phone_toast_anim_time);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.mLoginPhoneEditText = null;
        target.mLoginToastPhoneText = null;
        target.mLoginToastPhoneLayout = null;
        target.mLoginNextBtn = null;
    }
}
