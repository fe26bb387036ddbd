// Stand-in for Tingyun APM's (com.networkbench) NBSWebViewClient: the traced WebViewClient that the
// app's web clients extend; here it is the plain android.webkit.WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
