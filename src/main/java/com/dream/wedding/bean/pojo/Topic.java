/*
 * Serializable topic with counts, participant icons and a RecItem article list, whose identity
 * rests on topicId alone.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class Topic implements Serializable {
	public long topicId;
	public String name;
	public String desc;
	public String imgUrl;
	
	public int participantCount;
	public List<Picture> participantIcon;
	public int contentCount;//话题内容数
	public int cardCount; //案例书总数
	public int diaryCount; //日记总数
	public int productCount;
    public int sellerCount;//商家数
	public List<RecItem> articleList;
	public int isFocused;

	public int type;

	public Topic(long topicId, String name) {
		this.topicId = topicId;
		this.name = name;
	}

	/**
	 * Leaves topicId at 0, so all topics built this way are equal until an id is set.
	 */
	public Topic() {
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof Topic){
			Topic other=(Topic)o;
			return topicId == other.topicId;
		}
		// For any argument that is not a Topic, this falls back to Object identity, which is false
		// because o is not this object.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Uses the same long folding as Long.hashCode, which keeps it consistent with equals on
		// topicId.
		return (int) (topicId ^ (topicId >>> 32));
	}
}
