/*
 * Serializable pair of an int message type and its text content.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class QAObject implements Serializable {

    public int msgType;
    public String content;
}
