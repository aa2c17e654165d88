/*
 * Gathers the attribute id arrays that the custom widgets pass to obtainStyledAttributes, one
 * array per widget, inside the nested Styleable holder.
 */
package com.branolia.android;

/**
 * Attribute sets of the custom widgets (res/values/attrs_widgets.xml). The widgets read them by
 * index, so each array keeps the index order; its ids ascend, as obtainStyledAttributes needs.
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    public static final class Styleable {

        private Styleable() {
        }

        /**
         * The letter after the cet prefix follows the index: cetA_textSize is index 0 and
         * cetM_dividerVisibility is index 12. Reordering entries would shift every index the
         * widget reads.
         */
        public static final int[] ClearEditText = {
                R.attr.cetA_textSize, R.attr.cetB_textColor, R.attr.cetC_hintColor, R.attr.cetD_hint,
                R.attr.cetE_maxLines, R.attr.cetF_maxLength, R.attr.cetG_digits, R.attr.cetH_inputType,
                R.attr.cetI_leftFocusIcon, R.attr.cetJ_leftIcon, R.attr.cetK_clearIcon,
                R.attr.cetL_clearMode, R.attr.cetM_dividerVisibility};

        public static final int[] DatePicker = {R.attr.dpA_type, R.attr.dpB_labelsVisible};

        public static final int[] PasswordEditText = {
                R.attr.petA_textSize, R.attr.petB_textColor, R.attr.petC_hintColor, R.attr.petD_hint,
                R.attr.petE_inputType, R.attr.petF_leftIconFocused, R.attr.petG_leftIcon,
                R.attr.petH_hidePwdIcon, R.attr.petI_showPwdIcon};

        public static final int[] TextProgressBar = {R.attr.tpbA_textColor, R.attr.tpbB_textSize};
    }
}
