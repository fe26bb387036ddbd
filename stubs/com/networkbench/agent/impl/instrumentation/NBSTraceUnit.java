// Stand-in for Tingyun APM's (com.networkbench) NBSTraceUnit: the trace span an instrumented class
// keeps in a field; no agent runs here, so it holds nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
