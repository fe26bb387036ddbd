/*
 * Serializable grouping of a case's topics into place, style and main-color lists.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class CaseDetailTopic implements Serializable{

    public List<Topic> placeTopics;

    public List<Topic> styleTopics;

    public List<Topic> mainColorTopics;
}
