/*
 * Filter tag with name, id, count and level. Two instances are equal only when all four fields
 * match, and hashCode mixes the same four fields, so equal tags always hash alike.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.Objects;

/**
 * Description:标签bean基类
 */

public class FilterItemBean implements Serializable {
    public String name;
    public int tagId;
    public int count;
    public int tagType; //0:一级标签，1:二级标签，2:三级标签


    /**
     * Because the check uses getClass, a subclass instance never equals a plain FilterItemBean,
     * even with identical fields. The int fields are boxed for Objects.equals, which still
     * compares them by value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FilterItemBean itemBean = (FilterItemBean) o;
        return Objects.equals(name, itemBean.name) &&
                Objects.equals(tagId, itemBean.tagId) &&
                Objects.equals(tagType, itemBean.tagType) &&
                Objects.equals(count, itemBean.count);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, tagId, tagType, count);
    }
}
