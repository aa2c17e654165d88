// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Landing screen the Weibo client returns to after a share. Shares go through the system
 * chooser here, so there is nothing to receive: it closes at once.
 */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
