/*
 * Defines what a text input widget exposes: setting and reading its text, its max length, the
 * cursor position, text and focus listeners, and access to the underlying EditText.
 */
package com.branolia.android.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public interface TextInputView {

    void setText(int resId);

    void setText(String text);

    int getMaxLength();

    Editable getText();

    void addTextChangedListener(TextWatcher watcher);

    void setSelection(int position);

    void setEditTextOnFocusChangeListener(View.OnFocusChangeListener listener);

    EditText getEditText();
}
