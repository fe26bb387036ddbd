/*
 * Event carrying one value of the nested collectNum enum, which names five kinds: combo, diary,
 * post, caseWork and diarybook.
 */
package com.dream.wedding.bean.eventbus;

public class PublicCollectEvent {
    public enum collectNum{
        combo,
        diary,
        post,
        caseWork,
        diarybook
    }

    public collectNum type;
    public PublicCollectEvent( collectNum type) {
        this.type = type;
    }
}
