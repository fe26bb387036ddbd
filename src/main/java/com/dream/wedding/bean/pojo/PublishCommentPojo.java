/*
 * Response whose resp carries the published Comment, next to the inherited status fields.
 */
package com.dream.wedding.bean.pojo;

public class PublishCommentPojo extends RootPojo {


	public Comment resp;

	
}
