/*
 * Recommended topic bundled with its list of FocusItem articles.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class RecTopic implements Serializable {
	public Topic topic;
	public List<FocusItem> articleList;
}
