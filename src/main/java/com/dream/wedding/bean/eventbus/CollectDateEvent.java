/*
 * Event holding one int position for a clicked favourite date, set at construction.
 */
package com.dream.wedding.bean.eventbus;

/**
 * 收藏日期点击事件
 */
public class CollectDateEvent {
    public int position;
    public CollectDateEvent(int position){
        this.position = position;
    }
}
