/*
 * Event carrying one boolean, isLogin, given to the constructor.
 */
package com.dream.wedding.bean.eventbus;

public class LoginEvent {

    public boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
