package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A user's diary book: the book's own data (its topics) and its diaries grouped by wedding stage.
 * Travels as a Serializable extra, so its lists stay serializable.
 */
public class DiaryBook implements Serializable {
    private DiaryBookInfo diaryBook;
    private List<StageList> diaryList;

    public DiaryBookInfo getDiaryBook() {
        return diaryBook;
    }

    public void setDiaryBook(DiaryBookInfo diaryBook) {
        this.diaryBook = diaryBook;
    }

    public List<StageList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<StageList> diaryList) {
        this.diaryList = diaryList;
    }

    /**
     * The book itself: the stage topics it has diaries in.
     */
    public static class DiaryBookInfo implements Serializable {
        private List<Topic> topics;

        public List<Topic> getTopics() {
            return topics;
        }

        public void setTopics(List<Topic> topics) {
            this.topics = topics;
        }
    }

    /**
     * One wedding stage (topic) of the book with its diaries.
     */
    public static class StageList implements Serializable {
        private int topicId;
        private String name;
        private List<ArticleBase> diaryList;

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ArticleBase> getDiaryList() {
            return diaryList;
        }

        public void setDiaryList(List<ArticleBase> diaryList) {
            this.diaryList = diaryList;
        }
    }
}
