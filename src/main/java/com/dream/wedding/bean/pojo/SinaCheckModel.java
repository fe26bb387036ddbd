/*
 * Response carrying a Sina account check: uid, app key, scope, and creation and expiry values held
 * as strings.
 */
package com.dream.wedding.bean.pojo;

public class SinaCheckModel extends RootPojo{
    public String uid;
    public String appkey;
    public String scope;
    public String create_at;
    public String expire_in;
}
