/*
 * Compound input row that inflates a left icon, an EditText, a clear icon and a divider into this
 * RelativeLayout, and forwards the TextInputView calls to the inner EditText. Construction reads
 * styled attributes, or uses fixed defaults when there are none. initViews then applies them and
 * installs focus and text listeners that drive the left icon and, in focus clear mode, the clear
 * icon. Outside listeners are kept in fields and called from those inner listeners, so they can be
 * set at any time after construction. setOnClickListener turns the row into a non-editable click
 * target.
 */
package com.branolia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branolia.android.R;
import com.branolia.android.StyleableAttrs;
import com.branolia.android.util.EditTextUtils;
import com.branolia.android.util.ScreenUtils;

/**
 * EditText 获取焦点后显示 clearIcon，文字为空或失去焦点时隐藏；
 * 点击 clearIcon 后清空输入框，清空事件被监听；
 */
public class ClearEditText extends RelativeLayout implements TextInputView {

    private static final float DEFAULT_TEXT_SIZE = 16;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    private static final int DEFAULT_HINT_COLOR = Color.GRAY;
    private static final int DEFAULT_INPUT_TYPE = InputType.TYPE_CLASS_TEXT;
    private static final int DEFAULT_DIVIDER_VISIBILITY = View.VISIBLE;
    /**
     * Clear mode read from attributes. Only this value shows the clear icon, wires its click or
     * toggles it on focus and text changes; any other value keeps it hidden.
     */
    private static final int CLEAR_MODE_FOCUS = 1;
    private static final int DEFAULT_MAX_LINES = 1;

    private ImageView leftIcon;
    private EditText editText;
    private ImageView clearIcon;
    private View divider;

    private float textSize = DEFAULT_TEXT_SIZE;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int hintColor = DEFAULT_HINT_COLOR;
    private String hint;
    private int inputType = DEFAULT_INPUT_TYPE;
    /**
     * Set on both construction paths before initViews applies it to the divider.
     */
    private int dividerVisibility;
    private int maxLines;
    /**
     * Maximum input length, 255 unless an attribute gives another value; getMaxLength returns it.
     */
    private int maxLength;
    /**
     * Accepted characters. When it is non-empty, setDigits installs a key listener that allows
     * only these.
     */
    private String digits;
    private Drawable leftFocusDrawable;
    private Drawable leftDrawable;
    /**
     * Kept for the sp and pixel conversions of the text size.
     */
    private Context context;
    private Drawable clearDrawable;
    private int clearMode = CLEAR_MODE_FOCUS;

    private OnFocusChangeListener focusChangeListener;
    private OnClearListener clearListener;
    private OnClickListener clickListener;

    public interface OnClearListener {

        void onClear();
    }

    public ClearEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Every constructor ends here, and initViews runs exactly once on both branches, so the view
     * fields are set as soon as construction finishes.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Without attrs the views are inflated with the default values.
        if (null == attrs) {
            this.context = context;
            maxLines = DEFAULT_MAX_LINES;
            maxLength = 255;
            dividerVisibility = DEFAULT_DIVIDER_VISIBILITY;
            initViews();
            return;
        }

        this.context = context;
        // Values are read by index from the ClearEditText attribute array, so each index must
        // match that array's order; the TypedArray is recycled once every value has been read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.Styleable.ClearEditText);
        hint = a.getString(3);
        hintColor = a.getColor(2, DEFAULT_HINT_COLOR);
        inputType = a.getInt(7, InputType.TYPE_CLASS_TEXT);
        maxLines = a.getInt(4, DEFAULT_MAX_LINES);
        maxLength = a.getInt(5, 255);
        // Text size goes through pixels: the 16sp default becomes pixels as the fallback, and the
        // result is turned back into sp because setTextSize with one float argument takes sp.
        int size = a.getDimensionPixelSize(0, ScreenUtils.sp2px(this.context, DEFAULT_TEXT_SIZE));
        textSize = ScreenUtils.px2sp(this.context, size);
        textColor = a.getColor(1, DEFAULT_TEXT_COLOR);
        leftFocusDrawable = a.getDrawable(8);
        leftDrawable = a.getDrawable(9);
        dividerVisibility = a.getInt(12, DEFAULT_DIVIDER_VISIBILITY);
        digits = a.getString(6);
        clearMode = a.getInt(11, CLEAR_MODE_FOCUS);
        clearDrawable = a.getDrawable(10);
        a.recycle();

        // Focus clear mode needs a clear drawable. Because that mode is also the default, XML that
        // sets neither the mode nor the icon throws here; the no-attrs path never reaches this
        // check.
        if (clearMode == CLEAR_MODE_FOCUS && clearDrawable == null) {
            throw new IllegalArgumentException("You must set attr clearIcon in xml.");
        }

        initViews();
    }

    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_clear_edittext, this, true);

        leftIcon = (ImageView) findViewById(R.id.focusIcon);
        editText = (EditText) findViewById(R.id.editText);
        clearIcon = (ImageView) findViewById(R.id.clear);
        divider = findViewById(R.id.divider);

        // On focus change the left icon switches state, and in focus mode the clear icon shows
        // only while focused with text; the outside focus listener is called last.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setLeftIconState(hasFocus);
                if (clearMode == CLEAR_MODE_FOCUS) {
                    if (hasFocus && !TextUtils.isEmpty(editText.getText())) {
                        clearIcon.setVisibility(View.VISIBLE);
                    } else {
                        clearIcon.setVisibility(View.GONE);
                    }
                }
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text changes toggle the clear icon by emptiness alone, without checking focus,
                // so setText on an unfocused field can show it.
                if (clearMode == CLEAR_MODE_FOCUS) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        clearIcon.setVisibility(View.VISIBLE);
                    } else {
                        clearIcon.setVisibility(View.GONE);
                    }
                }
            }
        });

        editText.setSingleLine();
        editText.setTextSize(textSize);
        editText.setTextColor(textColor);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        editText.setInputType(inputType);
        // setSingleLine runs first, so a maxLines value from attributes is applied after it.
        editText.setMaxLines(maxLines);
        EditTextUtils.setMaxLength(getContext(), editText, maxLength, null);
        // Runs after setInputType; the key listener it installs reports inputType and uses
        // TYPE_CLASS_TEXT when that is 0.
        setDigits(digits);

        // Starts in the unfocused icon state.
        setLeftIconState(false);

        if (clearMode == CLEAR_MODE_FOCUS) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                clearIcon.setVisibility(View.GONE);
            } else {
                clearIcon.setVisibility(View.VISIBLE);
            }
            clearIcon.setImageDrawable(clearDrawable);
            clearIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clearMode == CLEAR_MODE_FOCUS) {
                        // Emptying the text also triggers afterTextChanged; the clear listener is
                        // called only after the text is already empty.
                        editText.setText("");
                        clearIcon.setVisibility(View.GONE);
                        if (clearListener != null) {
                            clearListener.onClear();
                        }
                    }
                }
            });
        } else {
            clearIcon.setVisibility(View.GONE);
        }

        setDividerVisibility(dividerVisibility);
    }

    public void requestEditFocus() {
        editText.requestFocus();
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // With the field unfocusable, a tap is delivered as a click instead of opening input, so
        // the row behaves like a button.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        clickListener = listener;
        // The click is reported as this view's, so that listeners switching on ids see this id.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(ClearEditText.this);
            }
        });
    }

    public void disableInput() {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        // With the key listener gone, typing stays blocked even if focus comes back.
        editText.setKeyListener(null);
        clearIcon.setVisibility(GONE);
    }

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    /**
     * Sets the left icon according to the focus state.
     *
     * @param hasFocus whether the input has focus
     */
    protected void setLeftIconState(boolean hasFocus) {
        if (leftFocusDrawable != null || leftDrawable != null) {
            leftIcon.setVisibility(View.VISIBLE);

            // With both drawables the icon swaps on focus; with only one, that one shows in both
            // states.
            if (leftFocusDrawable != null && leftDrawable != null) {
                if (hasFocus) {
                    leftIcon.setImageDrawable(leftFocusDrawable);
                } else {
                    leftIcon.setImageDrawable(leftDrawable);
                }
            } else {
                Drawable drawable = leftFocusDrawable != null ? leftFocusDrawable : leftDrawable;
                leftIcon.setImageDrawable(drawable);
            }
        } else {
            leftIcon.setImageDrawable(null);
            leftIcon.setVisibility(View.GONE);
        }
    }

    public void setClearIconVisible(boolean visible) {
        // Sets visibility directly; the focus and text listeners can change it again on their next
        // event.
        clearIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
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
    public void setText(int id) {
        editText.setText(id);
    }

    @Override
    public void setSelection(int index) {
        editText.setSelection(index);
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setInputType(int inputType) {
        // Changes only the EditText; the inputType field that a digits key listener reports keeps
        // its earlier value.
        editText.setInputType(inputType);
    }

    public void setDigits(final String digits) {
        // A null or empty digits string leaves the current key listener in place.
        if (!TextUtils.isEmpty(digits)) {
            editText.setKeyListener(new NumberKeyListener() {

                @Override
                protected char[] getAcceptedChars() {
                    // digits is captured per call, so a later setDigits installs a new listener
                    // instead of changing this one.
                    return digits.toCharArray();
                }

                @Override
                public int getInputType() {
                    return inputType != 0 ? inputType : InputType.TYPE_CLASS_TEXT;
                }
            });
        }
    }

    @Override
    public void setEditTextOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }
}
