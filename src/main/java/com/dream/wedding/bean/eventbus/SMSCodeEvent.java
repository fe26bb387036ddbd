/*
 * Event pairing an SMS code string with an int type, for which TYPE_BIND (1) and TYPE_LOGIN (2)
 * are defined; the constructor accepts any int.
 */
package com.dream.wedding.bean.eventbus;

public class SMSCodeEvent {
    public static final int TYPE_BIND = 1;
    public static final int TYPE_LOGIN = 2;

    public int type;
    public String code;

    public SMSCodeEvent(int type, String code) {
        this.type = type;
        this.code = code;
    }
}
