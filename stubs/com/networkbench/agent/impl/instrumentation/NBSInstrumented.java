// Stand-in for Tingyun APM's (com.networkbench) NBSInstrumented marker annotation: marks a class
// instrumented by the APM agent; no agent runs here, so it only marks.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
