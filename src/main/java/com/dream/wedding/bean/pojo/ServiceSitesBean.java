/*
 * Serializable holder for a single service-site name.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class ServiceSitesBean implements Serializable {
	public String name; //城市名称
}
