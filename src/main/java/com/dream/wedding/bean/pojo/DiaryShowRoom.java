package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A couple's diary book shown as a show room: cover, title, author, wedding date, the base
 * facts of the wedding, the catalogue by stage and the list of what was bought.
 */
public class DiaryShowRoom implements Serializable {
    public long bookId;
    public String title;
    public List<Picture> coverImages;
    private User user;
    //婚期
    private long marryDate;
    //0 不可分享
    private int canShare;
    private int isCollected;
    private List<BaseInfo> baseInfo;
    private List<StageList> diaryList;
    //清单
    private List<DiaryDetail> detailedList;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getMarryDate() {
        return marryDate;
    }

    public void setMarryDate(long marryDate) {
        this.marryDate = marryDate;
    }

    public int getCanShare() {
        return canShare;
    }

    public void setCanShare(int canShare) {
        this.canShare = canShare;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public List<BaseInfo> getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(List<BaseInfo> baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<StageList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<StageList> diaryList) {
        this.diaryList = diaryList;
    }

    public List<DiaryDetail> getDetailedList() {
        return detailedList;
    }

    public void setDetailedList(List<DiaryDetail> detailedList) {
        this.detailedList = detailedList;
    }

    /**
     * One fact of the wedding, e.g. title "城市", value "北京".
     */
    public static class BaseInfo implements Serializable {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
