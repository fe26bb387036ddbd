/*
 * Serializable channel or combo entry with a name, an image URL and two 0/1 flags.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class SugarItem implements Serializable {
    public int beanId;//频道id或套餐id
    public int hasData;//频道是如果有内容 1==内容，0==没有内容
    public String beanName;
    public String beanImgUrl;
    public int isHot;//0==否，1==是
}
