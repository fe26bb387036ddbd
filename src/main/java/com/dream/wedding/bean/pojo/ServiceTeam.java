/*
 * Serializable member of a seller's service team: user id, certification text and status, head
 * image, city, user name and seller name.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * 服务团队
 */
public class ServiceTeam implements Serializable{
	public long userId;
	public String certification;
	public int certificateStatus;
	public String headImage;
	public String cityName;
	public String userName;
	public String sellerName;
}
