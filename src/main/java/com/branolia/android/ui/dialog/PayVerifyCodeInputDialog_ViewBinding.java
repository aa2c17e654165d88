/*
 * Butter Knife binding for PayVerifyCodeInputDialog: the constructor looks up the three annotated
 * views in source and assigns them to the target's fields. unbind clears those fields and the
 * target reference, and it may be called only once.
 */
package com.branolia.android.ui.dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolia.android.R;

public class PayVerifyCodeInputDialog_ViewBinding<T extends PayVerifyCodeInputDialog> implements Unbinder {
    protected T target;

    @UiThread
    public PayVerifyCodeInputDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has a
        // different type; the quoted field name appears in that error.
        target.paySendVerifyTopIntro = Utils.findRequiredViewAsType(source, R.id.pay_send_verify_top_intro, "field 'paySendVerifyTopIntro'", TextView.class);
        target.paySendVerifyInputEt = Utils.findRequiredViewAsType(source, R.id.pay_send_verify_input_et, "field 'paySendVerifyInputEt'", EditText.class);
        target.paySendVerifySendBtn = Utils.findRequiredViewAsType(source, R.id.pay_send_verify_send_btn, "field 'paySendVerifySendBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.paySendVerifyTopIntro = null;
        target.paySendVerifyInputEt = null;
        target.paySendVerifySendBtn = null;

        this.target = null;
    }
}
