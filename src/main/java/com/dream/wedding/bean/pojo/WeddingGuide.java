package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * @Description 婚礼指南 - 第一级标签子项
 */
public class WeddingGuide implements Serializable {

    /**
     * typeId defaults to 0 and name to null when the response leaves them out.
     */
    public int typeId; // 子项对应的第二级标签的id
    public String name; // 第二级标签名称

}
