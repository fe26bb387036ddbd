/*
 * Event holding one string in a private final field, set once at construction and exposed by no
 * accessor.
 */
package com.dream.wedding.bean.eventbus;

public class NewEvaluateEvent {
    private final String value;

    public NewEvaluateEvent(String param) {
        this.value = param;
    }
}
