/*
 * Holds a retcode and msg; isSuccess reports true only for retcode 0, so 1 or -1 both count as
 * failure.
 */
package com.dream.wedding.bean.response;

public class RootResponse {

    public int retcode;

    public String msg;

    public boolean isSuccess() {
        if (retcode == 0) {
            return true;
        }
        return false;
    }
}
