// Stand-in for Tingyun APM's (com.networkbench) NBSWebLoadInstrument: sets a web client through
// the agent; here it hands on to WebView.setWebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
