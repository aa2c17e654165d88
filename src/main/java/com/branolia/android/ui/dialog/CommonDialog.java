/*
 * A DialogFragment that shows a title, a message and one or two buttons; an int type stored in the
 * arguments by the factory methods decides whether the left button is visible. The chained setters
 * keep text, string resources, colours and click handlers in fields, and also write them into the
 * views when those are already bound. onViewCreated then binds the views, lets a subclass prepare
 * its content, applies every stored field and wires the buttons, so the setters work both before
 * and after the dialog is shown. Subclasses change the layout through getLayoutId and extend
 * bindViews, onPrepareContent and updateViews.
 */
package com.branolia.android.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.util.ScreenUtils;

/**
 * 描述: 通用的Dialog，可以通过静态工厂方法设置Dialog的类型
 */

public class CommonDialog extends DialogFragment {

    /**
     * Type values read from the KEY_TYPE argument in updateViews; any value other than
     * TYPE_WITH_LEFT_BUTTON hides the left button.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_WITH_LEFT_BUTTON = 2;

    /**
     * Protected so subclass factories that build their own argument Bundle, as ImageDialog does,
     * use the same key.
     */
    protected static final String KEY_TYPE = "KEY_TYPE";

    /**
     * Returned by getDialogTag and used as the fragment tag in show, so instances share one tag
     * unless getDialogTag is overridden.
     */
    private static final String TAG = CommonDialog.class.getName();

    private static final String DEFAULT_TITLE = "标题";
    private static final String DEFAULT_MESSAGE = "消息内容";
    private static final String DEFAULT_CANCEL_TEXT = "取消";
    private static final String DEFAULT_CONFIRM_TEXT = "确定";

    /**
     * Fallback texts; a non-zero matching resource id wins over them in setTextOrRes.
     */
    private String title = DEFAULT_TITLE;
    private String message = DEFAULT_MESSAGE;
    private String cancelText = DEFAULT_CANCEL_TEXT;
    private String confirmText = DEFAULT_CONFIRM_TEXT;

    /**
     * Applied to the dialog in updateViews, or at once by setCancelOnTouchOutside if the dialog
     * already exists.
     */
    private boolean cancelOnTouchOutside = true;

    /**
     * Boxed so that null means no colour was set and the layout's own colour is kept.
     */
    private Integer leftTextColor;
    private Integer rightTextColor;
    /**
     * Zero means no resource is set, and the matching String field is shown instead.
     */
    private int titleResId;
    private int messageResId;
    private int leftTextResId;
    private int rightTextResId;
    /**
     * Null means the matching button only dismisses the dialog.
     */
    private View.OnClickListener leftClickListener;

    private View.OnClickListener rightClickListener;
    /**
     * Bound in bindViews; they stay null until onViewCreated, and while they are null the setters
     * only store their values.
     */
    protected TextView titleView;
    protected TextView messageView;
    protected LinearLayout leftLayout;

    protected TextView leftTextView;
    protected LinearLayout rightLayout;
    protected TextView rightTextView;

    /**
     * Builds a dialog that shows only the right button.
     */
    public static CommonDialog create(){
        return createWithType(TYPE_DEFAULT);
    }

    /**
     * Stores the type in the arguments, which the framework keeps across fragment recreation; the
     * setter fields are plain instance state.
     */
    public static CommonDialog createWithType(int type){
        CommonDialog commonDialog = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE,type);
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the window title bar and makes the window background transparent, so only the
        // inflated layout is drawn.
        if(getDialog() != null && getDialog().getWindow() != null){
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        int layoutId = getLayoutId();
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(layoutId, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be bound before updateViews writes into them, and
        // onPrepareContent runs in between so a subclass can load data that updateViews then uses.
        bindViews(view);
        onPrepareContent();
        updateViews();
        bindClickListeners();
    }

    protected void onPrepareContent(){}

    protected void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.dialog_title_txt);
        messageView = (TextView) view.findViewById(R.id.dialog_message_txt);

        leftLayout = (LinearLayout) view.findViewById(R.id.dialog_left_layout);
        leftTextView = (TextView) view.findViewById(R.id.dialog_left_txt);

        rightLayout = (LinearLayout) view.findViewById(R.id.dialog_right_layout);
        rightTextView = (TextView) view.findViewById(R.id.dialog_right_txt);
    }

    protected void updateViews() {

        Bundle bundle = getArguments();
        // Missing arguments and a missing key both fall back to TYPE_DEFAULT.
        int type = bundle != null ? bundle.getInt(KEY_TYPE, TYPE_DEFAULT) : TYPE_DEFAULT;
        switch (type){
            case TYPE_WITH_LEFT_BUTTON:
                leftLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_DEFAULT:
            default:
                leftLayout.setVisibility(View.GONE);
                break;
        }
        // Reapplies every stored value, because setters called before onViewCreated found null
        // views and only stored their values.
        setTextOrRes(titleView, titleResId, title);
        setTextOrRes(messageView, messageResId, message);
        setTextOrRes(leftTextView, leftTextResId, cancelText);
        setTextOrRes(rightTextView, rightTextResId, confirmText);

        setTextColorIfNeeded(leftTextView,leftTextColor);
        setTextColorIfNeeded(rightTextView,rightTextColor);

        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }


    private void bindClickListeners() {
        // findViewById returns null when the layout lacks the id, so these checks let a subclass
        // layout without buttons skip the wiring.
        if (leftLayout != null) {
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   onLeftClick();
                }
            });
        }
        if (rightLayout != null) {
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   onRightClick();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is the screen width minus the w_60 dimension on each side; for example, a 1080
        // px screen with w_60 at 60 px gives 1080 - 120 = 960 px. The height wraps the content.
        final int width = ScreenUtils.getScreenWidth((Context) getActivity()) - 2 * getResources().getDimensionPixelSize(R.dimen.w_60);
        if(getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setLayout(width,WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Does nothing when the fragment is not attached, the view is not bound yet, or no colour was
     * set.
     */
    private void setTextColorIfNeeded(TextView textView,Integer textColor){
        if(isAdded() && textView != null && textColor != null){
            textView.setTextColor(textColor);
        }
    }

    /**
     * A non-zero resId wins over text, and isAdded guards getString, which needs an attached
     * fragment; for example, setTitle("A") followed by setTitleRes(id) shows the resource string.
     */
    private void setTextOrRes(TextView textView,int resId,String text){
        if(isAdded()){
            setTextSafe(textView,resId != 0 ? getString(resId):text);
        }
    }

    private void setTextSafe(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Each setter stores its value for updateViews, updates the view at once if it is already
     * bound, and returns this so calls can be chained.
     */
    public CommonDialog setTitleRes(int resId) {
        titleResId = resId;
        setTextOrRes(titleView, resId, null);
        return this;
    }

    /**
     * Passes 0 so the text shows now, but titleResId is left unchanged, so a non-zero resource set
     * earlier wins again when updateViews runs.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        setTextOrRes(titleView, 0, title);
        return this;
    }

    public CommonDialog setMessageRes(int resId) {
        messageResId = resId;
        setTextOrRes(messageView, resId, null);
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        setTextOrRes(messageView, 0, message);
        return this;
    }

    public CommonDialog setRightTextRes(int resId) {
        rightTextResId = resId;
        setTextOrRes(rightTextView, rightTextResId, null);
        return this;
    }

    public CommonDialog setRightText(String text) {
        confirmText = text;
        setTextOrRes(rightTextView, 0, text);
        return this;
    }

    public CommonDialog setLeftTextRes(int resId) {
        leftTextResId = resId;
        setTextOrRes(leftTextView, resId, null);
        return this;
    }

    public CommonDialog setLeftText(String text) {
        cancelText = text;
        setTextOrRes(leftTextView, 0, text);
        return this;
    }

    public CommonDialog setRightTextColor(int textColor) {
        this.rightTextColor = textColor;
        setTextColorIfNeeded(rightTextView,rightTextColor);
        return this;
    }

    public CommonDialog setLeftTextColor(int textColor) {
        this.leftTextColor = textColor;
        setTextColorIfNeeded(leftTextView,leftTextColor);
        return this;
    }

    /**
     * The listener is only stored; the layout's click handler reads this field at click time, so
     * setting it after the dialog is shown still takes effect.
     */
    public CommonDialog setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public CommonDialog setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }


    public CommonDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        // 对话框尚未创建时只保存设置，在updateViews中再应用
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        }
        return this;
    }

    /**
     * Adds the fragment under getDialogTag through a plain commit, which throws if the host has
     * already saved its state.
     */
    public void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, getDialogTag());
        ft.commit();
    }

    /**
     * A set listener replaces the default dismiss, so the listener must dismiss the dialog itself
     * if it should close; leftLayout is passed as the clicked view.
     */
    private void onLeftClick() {
        if (leftClickListener != null) {
            leftClickListener.onClick(leftLayout);
        } else {
            dismiss();
        }
    }

    /**
     * Works like onLeftClick, but the listener receives rightTextView rather than the layout.
     */
    private void onRightClick() {
        if (rightClickListener != null) {
            rightClickListener.onClick(rightTextView);
        } else {
            dismiss();
        }
    }

    public String getDialogTag() {
        return TAG;
    }

    /**
     * When the view is bound, returns the text it currently shows and stores it in cancelText;
     * before binding, returns the stored value.
     */
    protected String getCancelText() {
        String temp = leftTextView == null ? null : leftTextView.getText().toString();
        cancelText = temp == null ? cancelText : temp;
        return cancelText;
    }

    /**
     * Works like getCancelText, for the right button.
     */
    protected String getConfirmText() {
        String temp = rightTextView == null ? null : rightTextView.getText().toString();
        confirmText = temp == null ? confirmText : temp;
        return confirmText;
    }
}
