/*
 * A named group of ItemBean options that forms one filter topic.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class DressFilterTopic implements Serializable {

    public String name;
    public List<ItemBean> topicList;
}
