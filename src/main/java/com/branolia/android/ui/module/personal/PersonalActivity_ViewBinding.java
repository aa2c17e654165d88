/*
 * Binds PersonalActivity's five annotated view fields to views in the inflated layout and clears
 * them on unbind, leaving the base class's own bindings to BaseActivity_ViewBinding.
 */
package com.branolia.android.ui.module.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity_ViewBinding;

/**
 * butterknife view binding class
 */

public class PersonalActivity_ViewBinding<T extends PersonalActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public PersonalActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());
        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout that drops or retypes one of these views fails here, at bind time.
        target.mAuthLayout = Utils.findRequiredViewAsType(source, R.id.personal_auth, "field 'mAuthLayout'", LinearLayout.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.personal_name_txt, "field 'mNameText'", TextView.class);
        target.mCardTypeText = Utils.findRequiredViewAsType(source, R.id.personal_card_type_txt, "field 'mCardTypeText'", TextView.class);
        target.mCardIdText = Utils.findRequiredViewAsType(source, R.id.personal_card_id_txt, "field 'mCardIdText'", TextView.class);
        target.mPhoneNumberText = Utils.findRequiredViewAsType(source, R.id.personal_phone_number_txt, "field 'mPhoneNumberText'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before the base unbinds; each field is then nulled so the
        // activity holds no views afterwards.
        T target = this.target;

        super.unbind();
        target.mAuthLayout = null;
        target.mNameText = null;
        target.mCardTypeText = null;
        target.mCardIdText = null;
        target.mPhoneNumberText = null;
    }
}
