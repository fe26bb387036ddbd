// Stand-in for Aliyun Sophix's SophixManager (hot fix). No patch service is reached from this
// machine: querying for a patch does nothing; killProcessSafely ends the process as the caller
// (the app's exit flow) expects.
package com.taobao.sophix;

import android.os.Process;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
