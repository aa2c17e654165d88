// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves: only the
// members the app calls, written from its callers.
package com.umeng.socialize.bean;

/** The share targets the app offers. */
public enum SHARE_MEDIA {
    /**
     * Four targets only; the library's enum lists many more.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
