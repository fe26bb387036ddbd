/*
 * A pool of users for global messages, with a show duration and a list of frequency values.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class GlobalMsg implements Serializable {
    public List<User> msgPool;

    public int showDuration;
    public List<Integer> frequency;

}
