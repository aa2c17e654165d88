/*
 * Base screen for activities that find their layout and views by resource name instead of
 * generated ids. onCreate gets the layout name from the subclass, makes sure resource lookup is
 * ready, applies the shared theme configuration, sets the content, and then runs the top bar
 * setup, initListeners, initViews and afterInit in that order. If no layout matches the name, it
 * shows a toast and none of those run. The class also offers a loading indicator, toasts and
 * dialogs; each uses the theme's own helper or dialog factory when one is set and the built-in
 * dialogs otherwise. Most methods catch and print exceptions instead of throwing them.
 */
package com.valvavia.cyvelix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.manager.ActivityStack;
import com.cyvelix.style.AudioPlayer;
import com.cyvelix.style.ThemeColors;
import com.cyvelix.style.ThemeConfig;
import com.cyvelix.style.ui.ButtonCallback;
import com.cyvelix.style.ui.ProgressHelper;
import com.cyvelix.util.ResourceUtils;
import com.cyvelix.view.ConfirmDialog;
import com.cyvelix.view.LoadingDialog;

import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Treated as "not set" for theme resource ids.
     */
    protected static final int NONE = 0;
    /**
     * Same object as this, assigned in onCreate; it is null before then.
     */
    protected Activity activity;
    /**
     * May be null, so each use checks it first.
     */
    protected ThemeConfig themeConfig;
    protected TextView rightTextView;
    private ImageView returnImage;
    private TextView titleView;
    private String layoutName;
    private ConfirmDialog singleButtonDialog;
    private ConfirmDialog confirmDialog;
    private LoadingDialog loadingDialog;
    /**
     * When non-null, it replaces the built-in loading dialog in both showLoading and hideLoading.
     */
    private ProgressHelper progressHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            activity = this;
            // Must be set before getLayoutId, which reads it.
            layoutName= getLayoutName();
            if (ResourceUtils.isNotReady()) {
                ResourceUtils.init(activity);
            }
            // A layout id of 0 means no layout has that name.
            if (getLayoutId()>0){
                themeConfig= AudioPlayer.getThemeConfig();//init theme color
                if (themeConfig!=null){
                    progressHelper=themeConfig.getProgressHelper();//custom loading display, if any
                    // setTheme is applied before setContentView so that the inflated views take
                    // the theme.
                    if (themeConfig.getThemeRes()>0){//main theme for activity
                        setTheme(themeConfig.getThemeRes());
                    }
                }
                setContentView(getLayoutId());
                // The top bar lookups need the content view set just above. initViews runs after
                // listeners are wired.
                initTopBar();
                initListeners();
                initViews();
                afterInit();
            }else {
                showToast("名为："+layoutName+"的布局文件不存在!\n亲检查您的代码");
            }
        }catch (Exception e){
            // An exception in any subclass hook is only printed, and the activity stays open with
            // setup cut short.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.INSTANCE.release();
    }

    protected void afterInit(){}

    private void initTopBar(){
        try {
            // findViewByName throws when the id name is unknown. A layout without this id
            // therefore jumps to the catch below and skips the rest of the top bar setup.
            returnImage = this.<ImageView>findViewByName("kf5_return_img");
            if (returnImage != null) {
                returnImage.setOnClickListener(this);
                if (themeConfig!=null&&themeConfig.getReturnImageRes()!=NONE) {
                    returnImage.setImageResource(themeConfig.getReturnImageRes());
                }
            }

            RelativeLayout topLayout = this.<RelativeLayout>findViewByName("kf5_top_layout");
            if (topLayout != null&&themeConfig!=null) {
                // The bar colour is applied only when it differs from COLOR_TEXT_DARK.
                if (themeConfig.getTopBarColor()!= ThemeColors.COLOR_TEXT_DARK) {
                    topLayout.setBackgroundColor(themeConfig.getTopBarColor());
                }
                int topLayoutHeight =themeConfig.getTopBarHeight();
                if (topLayoutHeight > 0) {
                    // Replaces the bar's layout params with full width and the configured height.
                    // A height of 0 or below keeps the layout's own height.
                    topLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                            .MATCH_PARENT, topLayoutHeight));
                }
            }
            titleView = this.<TextView>findViewByName("kf5_title");
            if (titleView != null&&themeConfig!=null) {
                // -1 for colour and 22 for size are taken as "leave as laid out".
                if (themeConfig.getTitleColor()!= -1) {
                    titleView.setTextColor(themeConfig.getTitleColor());
                }
                if (themeConfig.getTitleSize()!=22) {
                    titleView.setTextSize(themeConfig.getTitleSize());
                }
            }
            rightTextView = this.<TextView>findViewByName("kf5_right_text_view");
            if (rightTextView!=null){
                // Clicks arrive in onClick, which acts only on the return image. Subclasses
                // override onClick to react to this view.
                rightTextView.setOnClickListener(this);
            }
            if (rightTextView != null&&themeConfig!=null) {
                // The value is used as a colour state list resource id, so 0 or below means none.
                if (themeConfig.getRightTextColorRes()>0&&(getResources().getColorStateList(themeConfig.getRightTextColorRes()))!=null) {
                    rightTextView.setTextColor(getResources().getColorStateList(themeConfig.getRightTextColorRes()));
                }
                // 20 is taken as "leave as laid out".
                if (themeConfig.getRightTextSize()!=20) {
                    rightTextView.setTextSize(themeConfig.getRightTextSize());
                }
                if (themeConfig.getRightTextBackground()!=NONE) {
                    rightTextView.setBackgroundResource(themeConfig.getRightTextBackground());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void setRightEnabled(boolean enable){
        if (rightTextView!=null){
            rightTextView.setEnabled(enable);
        }
    }

    protected void setRightText(String text){
        // Null or empty text is ignored and the current text stays.
        if (rightTextView!=null&&!TextUtils.isEmpty(text)){
            rightTextView.setText(text);
        }
    }

    protected void hideRightText(){
        if (rightTextView!=null){
            // INVISIBLE keeps the view's space in the layout.
            rightTextView.setVisibility(View.INVISIBLE);
        }
    }

    protected void hideTitle(){
        if (titleView!=null){
            titleView.setVisibility(View.INVISIBLE);
        }
    }

    protected boolean isRightEnabled(){
        return rightTextView!=null&&rightTextView.isEnabled();
    }

    protected void setTitle(String title){
        if (titleView!=null&&!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    protected String getTitleText(){
        return titleView!=null?titleView.getText().toString():"";
    }


    protected boolean isTitleShown(){
        // isShown is true only if the view and all its ancestors are visible.
        return titleView!=null&&titleView.isShown();
    }

    protected void initListeners() {
    }

    protected abstract void initViews();

    protected abstract String getLayoutName();

    private int getLayoutId(){
        // Returns 0 when no layout has that name, as onCreate checks.
        return ResourceUtils.getLayoutId(layoutName);
    }

    /**
     * T is taken from the call site with no check, so a wrong type fails with a
     * ClassCastException. An id that exists but is absent from the current layout gives null.
     */
    protected <T extends View> T findViewByName(String viewName) {
        int id=getIdByName(viewName);
        if (id==0){
            throw new IllegalArgumentException("布局"+layoutName+"中，Id名称为："+viewName+"的组件不存在！\n请检查您的代码");
        }
        return (T)findViewById(id);
    }

    protected int getIdByName(String name){
        return ResourceUtils.getIdId(name);
    }

    protected int getColorByName(String name) {
        return getResources().getColor(ResourceUtils.getColorId(name));
    }

    protected int getDimenByName(String name) {
        // Returns the resource id, not a pixel size.
        return ResourceUtils.getDimenId(name);
    }


    protected Drawable getDrawableByName(String name) {
        return getResources().getDrawable(ResourceUtils.getDrawableId(name));
    }


    protected int getStyleByName(String name) {
        // Returns the id from the animation lookup for the given name.
        return ResourceUtils.getAnimId(name);
    }

    protected String getStringByName(String name) {
        return getString(ResourceUtils.getStringId(name));
    }

    protected int getLayoutIdByName(String name) {
        return ResourceUtils.getLayoutId(name);
    }

    protected void startActivity2(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void startActivityWithExtras(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the return image is handled here; other views need an override.
        if (v==returnImage){
            finish();
        }
    }


    protected void showLoading(String msg) {
       // The built-in dialog is created once and reused. An empty message keeps its previous text.
       try {
           if (progressHelper!=null){
               progressHelper.showProgress(activity,msg);
               return;
           }
           if (loadingDialog == null){
               loadingDialog = new LoadingDialog(activity);
           }
           if (!TextUtils.isEmpty(msg)){
               loadingDialog.setMessage(msg);
           }
           loadingDialog.show();
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    protected boolean isLoading(){
        // Reflects only the built-in dialog. With a progress helper set, that dialog is never
        // created, so this stays false.
        return loadingDialog!=null&&loadingDialog.isShowing();
    }

    protected void hideLoading(){
        try {
            if (progressHelper!=null){
                progressHelper.hideProgress(activity);
                return;
            }
            if (loadingDialog!=null){
                loadingDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void showToast(String msg){
        try {
            Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void showRequestFailedToast(){
        try {
            Toast.makeText(activity,"请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void showErrorDialog(String errorDescription){
        // A null or empty description falls back to a generic failure message.
        if (!TextUtils.isEmpty(errorDescription)){
            showConfirmDialog("温馨提示",errorDescription,"确定",null);
        }else {
            showConfirmDialog("温馨提示","请求失败","确定",null);
        }


    }

    protected void showConfirmDialog(String title, String message,String confirm,final DialogCallback callback){
       try {

           // The factory gets a fixed cancel label on the left and the given label on the right.
           // The built-in dialog below shows only one button.
           if (themeConfig!=null&&themeConfig.getDialogFactory()!=null){
               themeConfig.getDialogFactory().show(activity, title, message, "取消", confirm, new ButtonCallback() {
                   @Override
                   public void onLeftClick() {
                       if (callback!=null){
                           callback.onCancel();
                       }
                   }

                   @Override
                   public void onRightClick() {
                       if (callback!=null){
                            callback.onConfirm();
                       }
                   }
               });
               return;
           }

           // Built for each call, with this call's message and callback.
           singleButtonDialog = new ConfirmDialog(activity);
           singleButtonDialog.setTitle(title).setMessage(message).setPositiveButton(confirm, new ConfirmDialog.OnButtonClickListener() {
               @Override
               public void onClick(ConfirmDialog dialog) {
                   // The dialog is dismissed before the callback runs. A null callback only closes
                   // it.
                   dialog.dismiss();
                   if (callback!=null){
                       callback.onConfirm();
                   }
               }
           });
           singleButtonDialog.show();

       }catch (Exception e){
           e.printStackTrace();
       }
    }

    public void showTwoButtonDialog(String title, String message,String confirm,String cancel,final DialogCallback callback) {
       try {
           // The callback may be null, in which case the buttons trigger no action.
           if (themeConfig!=null&&themeConfig.getDialogFactory()!=null){

               themeConfig.getDialogFactory().show(activity, title, message, confirm, cancel, new ButtonCallback() {
                   @Override
                   public void onLeftClick() {
                       if (callback!=null){
                           callback.onCancel();
                       }
                   }

                   @Override
                   public void onRightClick() {
                       if (callback!=null){
                           callback.onConfirm();
                       }
                   }
               });
               return;
           }
           // Built for each call, with this call's message and callback. As with the factory,
           // the first label is the left button (onCancel) and the second the right (onConfirm).
           confirmDialog = new ConfirmDialog(activity);
           confirmDialog.setTitle(title).setMessage(message).setPositiveButton(cancel, new ConfirmDialog.OnButtonClickListener() {
               @Override
               public void onClick(ConfirmDialog dialog) {
                   dialog.dismiss();
                   if (callback!=null){
                       callback.onConfirm();
                   }
               }
           }).setNegativeButton(confirm, new ConfirmDialog.OnButtonClickListener() {
               @Override
               public void onClick(ConfirmDialog dialog) {
                   dialog.dismiss();
                   if (callback!=null){
                       callback.onCancel();
                   }
               }
           });
           confirmDialog.show();
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    /**
     * onConfirm is tied to the right or positive button and onCancel to the left or negative one,
     * in both the factory and built-in dialogs.
     */
    public interface DialogCallback{
         void onConfirm();
         void onCancel();

    }


}
