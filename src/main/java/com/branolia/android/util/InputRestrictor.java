/*
 * Appends a filter to an EditText, after the filters it already has. The filter drops whitespace,
 * surrogate characters and characters in the other-symbol category.
 */
package com.branolia.android.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 禁止输入空白字符和表情
 */
public class InputRestrictor {

    private InputRestrictor() {
    }

    public static void restrict(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Each UTF-16 unit is tested on its own, so both halves of a surrogate pair
                    // are dropped; for example, "a b" keeps "ab".
                    if (!Character.isWhitespace(c) && !Character.isSurrogate(c)
                            && Character.getType(c) != Character.OTHER_SYMBOL) {
                        kept.append(c);
                    }
                }
                // null keeps the input as typed; the trimmed text is returned only when something
                // was dropped.
                return kept.length() == end - start ? null : kept;
            }
        };
        editText.setFilters(filters);
    }
}
