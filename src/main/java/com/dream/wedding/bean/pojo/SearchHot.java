/*
 * Hot search keyword group: a heading title and its keyword strings.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 新的搜索热词 大类Bean
 */
public class SearchHot implements Serializable {
    public String title;
    public List<String> keywords;
}
