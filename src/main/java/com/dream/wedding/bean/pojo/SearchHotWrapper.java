/*
 * Hot search keywords split by search area: each field is its own SearchHot group, so every area
 * has a separate title and keyword list.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * 新的搜索热词 包装Bean
 */
public class SearchHotWrapper implements Serializable {
    /**
     * allKeywords is a field like the rest; nothing here merges the other groups into it.
     */
    public SearchHot allKeywords;
    public SearchHot discoverKeywords;
    public SearchHot homeKeywords;
    public SearchHot videoKeywords;
    public SearchHot photoAndVideoKeywords;
    public SearchHot planCaseKeywords;
    public SearchHot weddingPlaceKeywords;
    public SearchHot weddingDressKeywords;
    public SearchHot communityKeywords;
    public SearchHot storeKeywords;
    public SearchHot overseaKeywords;
    public SearchHot weddingDiaryKeywords;
    public SearchHot hostKeywords;
    public SearchHot photoKeywords;
    public SearchHot makeupKeywords;
    public SearchHot weddingPhotosKeywords;
    public SearchHot travelPhotoKeywords;

}
