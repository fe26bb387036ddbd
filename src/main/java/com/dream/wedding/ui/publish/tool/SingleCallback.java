/*
 * Receives results one at a time, each with an extra value, followed by one completion signal.
 */
package com.dream.wedding.ui.publish.tool;

public interface SingleCallback<T, V> {
    public void onSingleCallback(T callBack, V interval);
    public void onCompleted();
}
