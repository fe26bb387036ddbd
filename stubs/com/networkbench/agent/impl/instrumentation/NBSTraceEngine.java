// Stand-in for Tingyun APM's (com.networkbench) NBSTraceEngine: method tracing hooks that the
// instrumented classes call; no APM agent runs here, so they do nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }

    public static void exitMethod() {
    }
}
