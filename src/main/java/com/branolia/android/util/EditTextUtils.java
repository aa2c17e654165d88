/*
 * Installs input filters on an EditText: a length cap that can show a toast when input is cut, and
 * an optional filter that keeps only ASCII letters and digits and reports what it drops. Filters
 * already on the field are kept and the new ones are appended, so each call adds another set.
 */
package com.branolia.android.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 输入框长度与字符限制
 */
public class EditTextUtils {

    private EditTextUtils() {
    }

    /**
     * 限制最大长度；超出的部分被截掉，overflowTip不为空时提示
     */
    public static void setMaxLength(Context context, EditText editText, int maxLength, String overflowTip) {
        limitInput(context, editText, maxLength, null, overflowTip);
    }

    /**
     * 限制最大长度，并且只接受字母和数字；输入了其它字符时该字符被丢弃并回调validator
     */
    public static void limitInput(final Context context, EditText editText, int maxLength,
                                  final InputValidator validator, final String overflowTip) {
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        // LengthFilter returns null when the input fits, and a shortened or empty text when it
        // does not, so a non-null result means characters were cut.
        filters.add(new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null && !TextUtils.isEmpty(overflowTip)) {
                    Toast.makeText(context, overflowTip, Toast.LENGTH_SHORT).show();
                }
                return result;
            }
        });
        if (validator != null) {
            // This filter runs after the length filter, because filters are applied in array
            // order.
            filters.add(new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    StringBuilder kept = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        // Only ASCII letters and digits pass. For example, typing "a-b" keeps
                        // "ab", and because only 2 of the 3 characters survived, onInvalid is
                        // called.
                        if (c < 128 && Character.isLetterOrDigit(c)) kept.append(c);
                    }
                    // Returning null accepts the input unchanged.
                    if (kept.length() == end - start) return null;
                    validator.onInvalid();
                    return kept;
                }
            });
        }
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    /**
     * 输入了不允许的字符
     */
    public interface InputValidator {
        void onInvalid();
    }
}
