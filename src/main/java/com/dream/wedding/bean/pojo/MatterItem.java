/*
 * One preparation item with id, name and a status code.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class MatterItem implements Serializable {

    public int matterId;

    public String matterName;

    public int matterStatus;
}
