/*
 * Event carrying two int ids, beanId and beanSecondId, both set at construction.
 */
package com.dream.wedding.bean.eventbus;

public class DataOkEvent {
    public int beanId;
    public int beanSecondId;

    public DataOkEvent(int beanId,int beanSecondId){
        this.beanId = beanId;
        this.beanSecondId = beanSecondId;
    }

}
