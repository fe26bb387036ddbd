package com.dream.wedding.bean.eventbus;

public class EvalutateEventHolder2 {
    private final String value;

    /**
     * The string is kept in a private final field and never changes after construction.
     */
    public EvalutateEventHolder2(String param) {
        this.value = param;
    }
}
