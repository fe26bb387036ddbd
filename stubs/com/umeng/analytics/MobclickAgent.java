// Stand-in for Umeng analytics' MobclickAgent: page session reporting; no analytics service is
// reached from this machine, so the calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
