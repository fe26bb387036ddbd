// Stand-in for Tingyun APM's (com.networkbench) NBSOkHttp3Instrumentation: the traced OkHttp3
// entry points; here they hand on to okhttp3.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NBSOkHttp3Instrumentation {

    public static OkHttpClient.Builder builderInit() {
        return new OkHttpClient.Builder();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
