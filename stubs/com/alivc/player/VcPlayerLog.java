// Stand-in for Aliyun player's com.alivc.player.VcPlayerLog: the player's log helper; writes to
// android.util.Log.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
