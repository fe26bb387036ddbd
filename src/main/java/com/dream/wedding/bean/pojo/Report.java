/*
 * Named value pair; value is typed Object, so callers must cast it to the type they expect.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class Report implements Serializable {
	public String name;
	public Object value;
}
