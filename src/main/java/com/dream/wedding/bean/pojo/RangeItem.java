/*
 * Serializable numeric range with an optional text label, compared by value rather than by
 * identity.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class RangeItem implements Serializable {
    public int min;
    public int max;
    public String content;

    public RangeItem() {

    }

    public RangeItem(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public RangeItem(int min, int max, String content) {
        this.min = min;
        this.max = max;
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the toString forms, so min, max and content must all match: RangeItem(0, 5000)
        // equals another RangeItem(0, 5000), but not RangeItem(0, 5000, "x").
        return o instanceof RangeItem && ((RangeItem) o).toString().equals(toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal items always hash alike in a
        // HashSet or HashMap.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "RangeItem{" +
                "min=" + min +
                ", max=" + max +
                ", content='" + content + '\'' +
                '}';
    }
}
