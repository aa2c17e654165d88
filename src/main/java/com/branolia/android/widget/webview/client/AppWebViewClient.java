/*
 * Connects a WebView's H5 pages to native app code by catching URL loads. Each URL is parsed into
 * a NativeToJsBaseEntity. Protocol URLs are routed by action name in dispatchAction to an entity
 * whose executeDo works against the host activity, and all other URLs are loaded in the same view.
 * Results go back to the page as a JSON reply carrying the platform and the app's versionName,
 * sent by loading a "javascript:Hybrid.<callback>(json)" URL through a Handler. Share data from
 * GET_PARAM and the last upload request stay in fields between calls.
 */
package com.branolia.android.widget.webview.client;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branolia.android.AppManager;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.h5.ProtocolConstants;
import com.branolia.android.h5.entity.GetParamWebJsEntity;
import com.branolia.android.h5.entity.HistoryWebJsEntity;
import com.branolia.android.h5.entity.NativeToJsBaseEntity;
import com.branolia.android.h5.entity.NotifyWebJsEntity;
import com.branolia.android.h5.entity.OpenNativePageWebJsEntity;
import com.branolia.android.h5.entity.OpenWebPageWebJsEntity;
import com.branolia.android.h5.entity.ShareWebJsEntity;
import com.branolia.android.h5.entity.UploadFileWebJsEntity;
import com.branolia.android.h5.entity.WebViewToAppGetAppInfoEntity;
import com.branolia.android.model.entity.ShareEntity;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.dialog.ShareDialog;
import com.branolia.android.ui.module.login.LoginActivity;
import com.branolia.android.util.HttpLogger;
import com.branolia.android.widget.webview.BaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWebViewClient extends WebViewClient {


    /**
     * Set once in the constructor; every executeDo call, string lookup and share dialog uses this
     * activity.
     */
    private final BaseActivity activity;
    private final WebView webView;
    /**
     * A no-argument Handler is bound to the looper of the thread that builds this client, so runJs
     * queues each javascript load on that thread instead of running it inside the current
     * callback.
     */
    private Handler handler = new Handler();
    /**
     * Set to true only by OPEN_NATIVE_PAGE and reset to false at the start of every dispatch.
     */
    private boolean isOpeningNativePage;
    /**
     * Stored before executeDo runs, so it keeps the requested URL even when opening the native
     * page fails.
     */
    private String nativePageUrl;

    private final static String DATA_KEY = "data";
    private final static String VERSION_KEY = "version";
    private final static String TYPE_KEY = "type";
    private final static String PLATFORM_ANDROID = "android";

    /**
     * Only a GET_PARAM reply of type "share" replaces this; other actions and types keep the
     * previous value.
     */
    private GetParamWebJsEntity.ShareBean shareBean;
    /**
     * The latest UPLOAD request; showUnavailable and callbackUpload read its callback names.
     */
    private UploadFileWebJsEntity uploadEntity;

    /**
     * A non-Activity context falls back to the top activity from AppManager; both branches cast to
     * BaseActivity, so the activity must be one.
     */
    public AppWebViewClient(@NonNull final Context context, @NonNull WebView webView) {
        if (context instanceof Activity) {
            activity = (BaseActivity) context;
        } else { // 不是Activity, 获取栈顶Activity
            activity = (BaseActivity) AppManager.getInstance().currentActivity();
        }
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        HttpLogger.info(BaseWebView.class.getName(), url + " ===> onPageFinished");
        CookieManager mgr = CookieManager.getInstance();
        // Logs only whether a cookie exists for the URL, never its value.
        HttpLogger.info("app cookie read", mgr.getCookie(url) != null ? "present" : "none");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Hands the URL string to handleUrl, the same path the deprecated String overload
            // takes.
            result = handleUrl(view, request.getUrl().toString());
        } else {
            result = handleUrl(view, request.getUrl().toString());
            result = super.shouldOverrideUrlLoading(view, request);
        }

        return result;
    }

    @Deprecated
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return handleUrl(view, url);
    }

    /**
     * H5处理url方法, 大多数定义协议都通过该方法接收处理
     *
     * @param yurl url
     * @return url为空时返回false, 否则返回true
     */
    private boolean handleUrl(final WebView yview, final String yurl) {
        boolean ret = true;
        HttpLogger.info("js to app", yurl);
        if (TextUtils.isEmpty(yurl)) {
            ret = false;
        } else {

            // Parsing the URL into the base entity decides whether it is an app protocol call and
            // which action it names.
            NativeToJsBaseEntity yentity = new NativeToJsBaseEntity(yurl, NativeToJsBaseEntity.class);
            if (yentity.isDoJsToAppProtocol()) { // 协议处理
                // Any exception while dispatching becomes an error callback with the generic
                // data-exception message, so a malformed protocol URL does not escape the WebView
                // callback.
                try {
                    dispatchAction(yentity, yurl);
                } catch (Exception e) {
                    HttpLogger.warn("js to app exception", "exception = "
                            + getResString(R.string.error_js_to_app_data_exception) + "---" + e.toString());
                    callbackError(yentity, getResString(R.string.error_js_to_app_data_exception));
                }
            } else {
                yview.loadUrl(yurl); //其它链接:直接加载url
            }
        }
        return ret;
    }

    private String getResString(int yredId) {
        return activity.getString(yredId);
    }

    /**
     * 根据当前action做相应的逻辑分离，集合的逻辑界面逻辑
     *
     * @param action action发送的动作
     */
    private void dispatchAction(NativeToJsBaseEntity action, String tmpurl) {

        isOpeningNativePage = false;
        if (TextUtils.equals(action.getAciton(), ProtocolConstants.GET_PARAM)) {         //获得数据
            GetParamWebJsEntity getParamEntity = new GetParamWebJsEntity(tmpurl);
            // executeDo runs before the type check and the success callback, so the reply is sent
            // only after the activity has handled the request.
            getParamEntity.executeDo(activity);

            if (TextUtils.equals(getParamEntity.getType(), "share")) //类型为share时保存分享数据
            {
                shareBean = getParamEntity.getmShareBean();
            }

            callbackSuccess(getParamEntity);
        } else if (TextUtils.equals(action.getAciton(), ProtocolConstants.OPEN_WEB_PAGE)) { // 打开网页
            OpenWebPageWebJsEntity openWebPageEntity = new OpenWebPageWebJsEntity(tmpurl);
            // An empty target URL gets an error callback and opens nothing; otherwise success is
            // queued before executeDo, so the page gets its reply even if the open leaves this
            // page.
            if (TextUtils.isEmpty(openWebPageEntity.getUrl())) {
                callbackError(action, getResString(R.string.error_web_url_cant_empty));
            } else {
                callbackSuccess(action);
                openWebPageEntity.executeDo(activity);
            }
        } else if (TextUtils.equals(action.getAciton(), ProtocolConstants.GET_SHARE)) { // 获取分享数据
            ShareWebJsEntity getShareEntity = new ShareWebJsEntity(tmpurl);
            // Sharing needs an image URL; without it no dialog is shown.
            if (TextUtils.isEmpty(getShareEntity.getImgUrl())) {
                callbackError(action, getResString(R.string.error_image_url_cant_empty));
            } else {
                callbackSuccess(action);
                getShareEntity.executeDo(activity);
                // The dialog is built from the entity's title, desc, imgUrl and link.
                openShareDialog(getShareEntity);
            }
        } else if (TextUtils.equals(action.getAciton(), ProtocolConstants.HISTORY)) {
            HttpLogger.info("history = ", action.getSubStringResult());
            callbackSuccess(action);
            new HistoryWebJsEntity(tmpurl).executeDo(activity);
        } else if (TextUtils.equals(action.getAciton(), ProtocolConstants.OPEN_NATIVE_PAGE)) {
            isOpeningNativePage = true;
            OpenNativePageWebJsEntity openNativeEntity = new OpenNativePageWebJsEntity(tmpurl);
            nativePageUrl = openNativeEntity.getUrl();
            // The only action whose callback depends on executeDo's boolean result.
            if (openNativeEntity.executeDo(activity)) {
                callbackSuccess(openNativeEntity);
            } else {
                callbackError(openNativeEntity, getResString(R.string.error_js_call_app_exception));
            }
        } else if (TextUtils.equals(action.getAciton(), ProtocolConstants.NOTIFY)) {
            callbackSuccess(action);

            new NotifyWebJsEntity(tmpurl);
        } else if (TextUtils.equals(action.getAciton(), ProtocolConstants.INFO)) {
            WebViewToAppGetAppInfoEntity getAppInfoEntity = new WebViewToAppGetAppInfoEntity(tmpurl);
            // The app-info JSON is passed as data, so the reply carries both "devices" and "data".
            JSONObject response = getAppInfoEntity.createWebViewToAppGetAppInfoObject(activity, getAppInfoEntity, ProtocolConstants.ACTIONS);
            HttpLogger.warn("测试WebViewToAppGetAppInfo =  ", "返回结果 = " + response.toString());
            callbackSuccessWithData(action, response);
        } else if (TextUtils.equals(action.getAciton(), ProtocolConstants.UPLOAD)) {
            uploadEntity = new UploadFileWebJsEntity(tmpurl);
            // Without an OAuth token the page gets an error callback and the login screen opens;
            // with a token the reply is the not-available error, so this path never reports a
            // successful upload.
            if(TextUtils.isEmpty(AppPrefs.getOauthToken())){
                callbackError(uploadEntity, "请先登录");
                LoginActivity.start(activity);
                return;
            }
            showUnavailable();
        }
    }

    private void showUnavailable() {
        callbackError(uploadEntity, "功能未开放");
    }

    /**
     * Callback names are placed verbatim into a javascript URL, so only identifier-like names with
     * dots pass: "onShare" and "cb.done" match, while "a(1)" does not. Callers check for empty
     * before calling this.
     */
    private static boolean isValidCallbackName(String name) {
        return name.matches("[A-Za-z_$][A-Za-z0-9_$.]*");
    }

    private void openShareDialog(ShareWebJsEntity getShareEntity) {
        if (getShareEntity != null) {
            ShareEntity shareEntity = new ShareEntity(getShareEntity.getTitle(), getShareEntity.getDesc(), getShareEntity.getImgUrl(), getShareEntity.getLink());
            ShareDialog.show(activity.getSupportFragmentManager(), shareEntity);
        }
    }

    private void callbackFailure() {
        callbackUpload(false, null);
    }

    private void callbackUpload(boolean isSuccess, String destPath) {
        if (uploadEntity != null) {

            String callback = uploadEntity.getCallBack();
            JSONObject data = new JSONObject();
            try {
                if(isSuccess){
                    data.put("isSuccess", "1");
                    data.put("filePath", destPath.substring(destPath.indexOf(".com/")+5));
                }else{
                    data.put("isSuccess", "0");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            String js = "javascript:Hybrid." + callback + "(" + data.toString() + ")";
            HttpLogger.info("js method", "js method = " + js);
            runJs(webView, js);
        }
    }

    /**
     * 协议执行成功
     *
     * @param yentity 回调协议实体
     */
    private void callbackSuccess(NativeToJsBaseEntity yentity) {
        callbackSuccessWithData(yentity, (JSONObject) null);
    }

    /**
     * 协议执行成功
     *
     * @param yentity 回调协议实体
     */
    private void callbackSuccessWithData(NativeToJsBaseEntity yentity, JSONObject dataObj) {

        // Nothing is sent unless the page supplied a success name that passes isValidCallbackName.
        if (!TextUtils.isEmpty(yentity.getSuccess()) && isValidCallbackName(yentity.getSuccess())) {
            String succ = yentity.getSuccess();
            JSONObject obj;
            if (dataObj != null) {
                obj = buildResponse(activity, dataObj);
            } else {
                obj = buildDefaultResponse(activity);
            }

            // buildResponse returns null when the package lookup fails, and then no callback is
            // sent.
            if (obj != null) {
                String js = "javascript:Hybrid." + succ + "(" + obj.toString() + ")";
                HttpLogger.info("js method", "js method = " + js);
                runJs(webView, js);
            }
        }
    }

    /**
     * 协议执行失败
     *
     * @param yentity     回调协议实体
     * @param yerrorInfo  失败信息字符串
     */
    private void callbackError(NativeToJsBaseEntity yentity, String yerrorInfo) {

        if (!TextUtils.isEmpty(yentity.getError()) && isValidCallbackName(yentity.getError())) {
            try {
                String err = yentity.getError();
                // The error reply has the form {"devices":{...},"data":{"error":message}}.
                JSONObject resObj = buildDefaultResponse(activity);
                JSONObject dataObj = new JSONObject();
                dataObj.put("error", yerrorInfo);
                resObj.put(DATA_KEY, dataObj);
                String js = "javascript:Hybrid." + err + "(" + resObj.toString() + ")";
                HttpLogger.info("js method", "js method = " + js);

                runJs(webView, js);

            } catch (JSONException e) {
                e.printStackTrace();
                HttpLogger.warn("js to app exception", "exception = "
                        + getResString(R.string.error_js_to_app_data_exception));
            }
        }
    }

    /**
     * 动态运行JS方法
     * @param yview   WebView
     * @param js      js 方法调用
     */
    private void runJs(final WebView yview, final String js) {
        // Loading is posted rather than run directly, so callbacks issued while handling a URL run
        // after the current WebView callback returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                yview.loadUrl(js);
            }
        });
    }

    private JSONObject buildDefaultResponse(Context context) {
        return buildResponse(context, null);
    }

    /**
     * Builds {"devices":{"type":"android","version":versionName}} and adds "data" only when yobj
     * is not null. It returns null only if the app's own package is not found; a JSONException is
     * logged and the partial object is returned.
     */
    private JSONObject buildResponse(Context context, JSONObject yobj) {
        JSONObject result = new JSONObject();
        JSONObject deviceObj = new JSONObject();
        PackageInfo info = null;
        PackageManager manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }

        // Falls back to an empty version string if no PackageInfo was obtained.
        String version = "";
        if (info != null) {
            version = info.versionName;
        }

        try {
            deviceObj.put(TYPE_KEY, PLATFORM_ANDROID);
            deviceObj.put(VERSION_KEY, version);
            result.put("devices", deviceObj);
            if (yobj != null) {
                result.put(DATA_KEY, yobj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }



    /**
     * Returns the share data saved from the last GET_PARAM "share" reply, or whatever setShareBean
     * last stored.
     */
    public GetParamWebJsEntity.ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(GetParamWebJsEntity.ShareBean shareBean) {
        this.shareBean = shareBean;
    }
}
