/*
 * Event holding one PlaceDetailInfo reference, stored exactly as given to the constructor.
 */
package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.PlaceDetailInfo;

public class SiteDetailEvent {
    public PlaceDetailInfo detailData;

    public SiteDetailEvent(PlaceDetailInfo mDetailData) {
        this.detailData = mDetailData;
    }
}
