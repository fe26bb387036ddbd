package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The data of a successful diary publish; the screens only need to know the call succeeded.
 */
public class PublishDiarySuccess implements Serializable {
}
