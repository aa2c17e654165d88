package com.branolia.android.wbapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * All behaviour comes from the parent class WBShareCallBackActivity.
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
