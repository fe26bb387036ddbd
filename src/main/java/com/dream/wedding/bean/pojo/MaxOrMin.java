/*
 * Holds long bounds of a range; the constructor takes min first and then max.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class MaxOrMin implements Serializable {
    public long max;
    public long min;

    public MaxOrMin(long min, long max) {
        this.min = min;
        this.max = max;
    }
}
