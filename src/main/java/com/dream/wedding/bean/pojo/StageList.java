package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One wedding stage of a diary show room's catalogue, with the diaries written in it.
 */
public class StageList implements Serializable {
    private String name;
    private List<DiaryDetail> diaryList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DiaryDetail> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<DiaryDetail> diaryList) {
        this.diaryList = diaryList;
    }
}
