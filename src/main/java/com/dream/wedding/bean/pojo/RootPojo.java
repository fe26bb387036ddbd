/*
 * Base response envelope with a numeric status code and message; response classes extend it and
 * add their own payload fields.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class RootPojo implements Serializable {
	public int retcode;
	public String msg;

	/**
	 * Only retcode 0 counts as success; every other code, negative or positive, is a failure.
	 */
	public boolean isSuccess() {
		return retcode == 0;
	}
	
}
