/*
 * Response whose resp is a list of Topic.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

/*
* 话题列表
* */
public class TopicResultPojo extends RootPojo{
	public List<Topic> resp;
}
