package com.branolia.android.wbapi;

import com.umeng.socialize.media.n;

/**
 * All behaviour comes from the parent class n.
 */
public class WBShareActivity extends n {
}
