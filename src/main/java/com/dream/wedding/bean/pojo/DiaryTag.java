/*
 * Forms a tree built from one class: a stage holds its sub-stages in secondDiaryStage and its
 * topic tags in tagList, each again a DiaryTag, so code walking stages reaches tags through the
 * same accessors. Every field is public and also has a getter and setter over that same field, so
 * a direct write and a setter call are interchangeable. Serialization reaches every nested tag, so
 * the lists set here must themselves be serializable.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A wedding stage (or a tag under it) from the app config, used to classify diaries: its icons,
 * the hints shown while writing, its sub-stages and its topic tags. selected is set on the client.
 */
public class DiaryTag implements Serializable {
    public int tagId;
    public String name;
    //未选中图标
    public String icon;
    //选中图标
    public String iconChecked;
    //话题图片
    public String imgUrl;
    //编辑器提示文字
    public String text;
    //提示
    public String tips;
    //格式示例
    public String summarize;
    //二级阶段
    public List<DiaryTag> secondDiaryStage;
    //阶段下的话题标签
    public List<DiaryTag> tagList;
    /**
     * Starts false for every tag until the client sets it; equals is not overridden, so marking
     * one tag instance leaves other instances with the same tagId unmarked.
     */
    public boolean selected;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconChecked() {
        return iconChecked;
    }

    public void setIconChecked(String iconChecked) {
        this.iconChecked = iconChecked;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSummarize() {
        return summarize;
    }

    public void setSummarize(String summarize) {
        this.summarize = summarize;
    }

    public List<DiaryTag> getSecondDiaryStage() {
        return secondDiaryStage;
    }

    public void setSecondDiaryStage(List<DiaryTag> secondDiaryStage) {
        this.secondDiaryStage = secondDiaryStage;
    }

    public List<DiaryTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<DiaryTag> tagList) {
        this.tagList = tagList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
