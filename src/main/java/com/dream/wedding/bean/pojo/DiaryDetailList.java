/*
 * Pairs a diary book with its list of article entries; the getters and setters store and return
 * the given references as they are, with nothing copied or checked.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class DiaryDetailList implements Serializable {

    private List<ArticleBase> detailedList;
    private DiaryBook diaryBook;

    public DiaryBook getDiaryBook() {
        return diaryBook;
    }

    public void setDiaryBook(DiaryBook diaryBook) {
        this.diaryBook = diaryBook;
    }


    public List<ArticleBase> getDetailedList() {
        return detailedList;
    }

    public void setDetailedList(List<ArticleBase> detailedList) {
        this.detailedList = detailedList;
    }
}
