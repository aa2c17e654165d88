/*
 * Wraps an EditText with an optional left icon that follows focus and a button that switches the
 * input type to a visible-password variation and back. Each constructor reads the styleable
 * attributes and then inflates the child layout, so the views exist once construction returns;
 * construction throws when either toggle icon is missing. While the text is revealed, the type to
 * restore is held in a field and put back on the next tap, and the cursor selection is kept across
 * both switches. The TextInputView methods forward to the inner EditText.
 */
package com.branolia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branolia.android.R;
import com.branolia.android.StyleableAttrs;
import com.branolia.android.util.ScreenUtils;

/**
 * 可显示密码的 EditText
 */
public class PasswordEditText extends RelativeLayout implements TextInputView {

    private Context context;
    private ImageView leftIcon;
    private EditText editText;
    private ImageView showPasswordButton;
    private View divider;

    /**
     * True while the visible-password type is applied; togglePasswordVisibility and reset keep it
     * in step with the button icon.
     */
    private boolean passwordVisible = false;
    private String hint;
    /**
     * Holds the XML input type until the first reveal; while revealed it holds the type to
     * restore, and after restoring it is -1 until the next reveal captures it again.
     */
    private int inputType;
    /**
     * Kept in sp because the inner EditText's setTextSize(float) takes scaled pixels.
     */
    private float textSize;
    private int textColor;
    private int hintColor;
    private Drawable showPasswordIcon;
    private Drawable hidePasswordIcon;
    private Drawable leftIconFocused;
    private Drawable leftIconUnfocused;

    /**
     * Used when the XML sets no input type, and again by reset.
     */
    private static final int DEFAULT_INPUT_TYPE = 129;
    private static final int DEFAULT_HINT_COLOR = Color.GRAY;
    private static final float DEFAULT_TEXT_SIZE = 16;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

    private View.OnClickListener clearListener;

    public PasswordEditText(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Styleable indices: 0 text size, 1 text color, 2 hint color, 3 hint, 4 input type, 5 and
        // 6 focused and unfocused left icons, 7 hide icon, 8 show icon.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, StyleableAttrs.Styleable.PasswordEditText);
        hint = arr.getString(3);
        hintColor = arr.getColor(2, DEFAULT_HINT_COLOR);
        // The default goes through sp2px so it is in the same pixel unit getDimensionPixelSize
        // returns, and px2sp below brings either value back to sp.
        int size = arr.getDimensionPixelSize(0,
                ScreenUtils.sp2px(this.context, DEFAULT_TEXT_SIZE));
        textSize = ScreenUtils.px2sp(this.context, size);
        textColor = arr.getColor(1, DEFAULT_TEXT_COLOR);
        inputType = arr.getInt(4, DEFAULT_INPUT_TYPE);
        leftIconFocused = arr.getDrawable(5);
        leftIconUnfocused = arr.getDrawable(6);
        hidePasswordIcon = arr.getDrawable(7);
        showPasswordIcon = arr.getDrawable(8);
        arr.recycle();
        // Both toggle icons are required; the check runs after recycle, so the array is released
        // even when construction fails.
        if (hidePasswordIcon == null || showPasswordIcon == null)
            throw new IllegalArgumentException("You must set attrs showPwdIcon and hidePwdIcon in xml.");
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls resolve.
        inflater.inflate(R.layout.view_password_edittext, this, true);
        leftIcon = (ImageView) findViewById(R.id.focusIcon);
        editText = (EditText) findViewById(R.id.password);
        showPasswordButton = (ImageView) findViewById(R.id.showPassword);
        divider = findViewById(R.id.divider);
        // This focus listener drives the left icon; setEditTextOnFocusChangeListener replaces it.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setLeftIconState(hasFocus);
            }
        });
        editText.setSingleLine();
        editText.setTextSize(textSize);
        editText.setTextColor(textColor);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        editText.setInputType(inputType);
        // Sets the unfocused icon before any focus event arrives.
        setLeftIconState(false);

        // Show password
        showPasswordButton.setVisibility(VISIBLE);
        // The show icon marks the hidden state; the toggle swaps in the hide icon while the text
        // is readable.
        showPasswordButton.setImageDrawable(showPasswordIcon);
        showPasswordButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
    }

    public void setDividerVisibility(int visible) {
        divider.setVisibility(visible);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The inner EditText stops taking focus so a tap reaches the listener instead of starting
        // text entry; the listener goes on the EditText, not on this layout.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(listener);
    }

    /**
     * 点击清除按钮的回调
     * @param listener
     */
    public void setOnClearListener(View.OnClickListener listener) {
        clearListener = listener;
    }

    /**
     * Set input type, keep selection
     */
    private void setInputTypeKeepSelection(int type, boolean keepSelection) {
        int selectionStart = -1;
        int selectionEnd = -1;
        if (keepSelection) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
        }
        // Selection is read before the type change and reapplied after it, so the caret stays
        // where the user left it.
        editText.setInputType(type);
        if (keepSelection) {
            editText.setSelection(selectionStart, selectionEnd);
        }
    }

    private void togglePasswordVisibility() {
        // Hiding: restore the type captured on reveal, then mark the saved copy as -1.
        if (passwordVisible) {
            passwordVisible = false;
            setInputTypeKeepSelection(inputType, true);
            inputType = -1;
            showPasswordButton.setImageDrawable(showPasswordIcon);
        } else {
            // Revealing: save the current type first so hiding can restore it, whatever type the
            // XML set.
            showPasswordButton.setImageDrawable(hidePasswordIcon);
            inputType = editText.getInputType();
            passwordVisible = true;
            setInputTypeKeepSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, true);
        }
    }

    protected void setLeftIconState(boolean focus) {
        // Both null hides the icon; only one set shows that one in every focus state; both set
        // picks by focus.
        if (leftIconFocused == null &&
                leftIconUnfocused == null) {
            leftIcon.setImageDrawable(null);
            leftIcon.setVisibility(GONE);
        } else {
            leftIcon.setVisibility(VISIBLE);
            if (leftIconFocused == null || leftIconUnfocused == null) {
                Drawable drawable;
                if (leftIconFocused != null) {
                    drawable = leftIconFocused;
                } else {
                    drawable = leftIconUnfocused;
                }
                leftIcon.setImageDrawable(drawable);
            } else {
                if (focus) leftIcon.setImageDrawable(leftIconFocused);
                else leftIcon.setImageDrawable(leftIconUnfocused);
            }
        }
    }

    public void reset() {
        // Returns to the hidden state with DEFAULT_INPUT_TYPE, not the XML type; the inputType
        // field is left alone because the next reveal captures it afresh.
        passwordVisible = false;
        editText.setText("");
        showPasswordButton.setImageDrawable(showPasswordIcon);
        // The text was cleared first, so the kept selection is empty.
        setInputTypeKeepSelection(DEFAULT_INPUT_TYPE, true);
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public Editable getText() {
        return editText.getText();
    }

    @Override
    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public void setText(int resId) {
        editText.setText(resId);
    }

    @Override
    public void setSelection(int position) {
        editText.setSelection(position);
    }

    @Override
    public int getMaxLength() {
        // Returns the first LengthFilter's limit, or Integer.MAX_VALUE when no length filter is
        // set.
        for (InputFilter filter : editText.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) return ((InputFilter.LengthFilter) filter).getMax();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void setEditTextOnFocusChangeListener(OnFocusChangeListener listener) {
        // Replaces the listener from initViews, so after this call the left icon no longer follows
        // focus.
        editText.setOnFocusChangeListener(listener);
    }
}
