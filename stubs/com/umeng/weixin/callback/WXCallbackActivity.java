// Stand-in for Umeng's WXCallbackActivity: the activity WeChat calls back into after a share or
// sign-in. WeChat is not reachable from this machine, so it only closes itself.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
