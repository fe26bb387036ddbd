/*
 * Topic text together with its link style spans from TextStylePojo.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 话题内容
 */
public class TopicContent implements Serializable {
	public String content;
	public List<TextStylePojo.TextStyle> links;
}
