package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The number bound for a call to a seller.
 */
public class BindNumber implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
