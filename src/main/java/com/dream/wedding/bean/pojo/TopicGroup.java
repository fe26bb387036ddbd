/*
 * Per-category int values for wedding services. The fields are private and reached only through
 * getter and setter pairs, unlike the public-field beans nearby, and each value stays 0 until it
 * is set.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class TopicGroup implements Serializable{
    private int weddingPlan;//婚礼策划
    private int weddingPhoto;//婚纱照
    private int weddingVideo;//微电影
    private int weddingDress;//嫁纱
    private int weddingMakeup;//新娘妆容
    private int weddingHosting;//婚礼主持
    private int place;//西式场地
    private int weddingOverseas;//出国婚礼
    private int weddingTravel;// 婚纱旅拍
    private int weddingPhotography;// 旅拍

    /**
     * The accessors are ordered differently from the field declarations; each one reads or writes
     * only its own field.
     */
    public int getWeddingOverseas() {
        return weddingOverseas;
    }

    public void setWeddingOverseas(int weddingOverseas) {
        this.weddingOverseas = weddingOverseas;
    }

    public int getWeddingTravel() {
        return weddingTravel;
    }

    public void setWeddingTravel(int weddingTravel) {
        this.weddingTravel = weddingTravel;
    }

    public int getWeddingPhoto() {
        return weddingPhoto;
    }

    public void setWeddingPhoto(int weddingPhoto) {
        this.weddingPhoto = weddingPhoto;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public int getWeddingPlan() {
        return weddingPlan;
    }

    public void setWeddingPlan(int weddingPlan) {
        this.weddingPlan = weddingPlan;
    }

    public int getWeddingVideo() {
        return weddingVideo;
    }

    public void setWeddingVideo(int weddingVideo) {
        this.weddingVideo = weddingVideo;
    }

    public int getWeddingPhotography() {
        return weddingPhotography;
    }

    public void setWeddingPhotography(int weddingPhotography) {
        this.weddingPhotography = weddingPhotography;
    }

    public int getWeddingDress() {
        return weddingDress;
    }

    public void setWeddingDress(int weddingDress) {
        this.weddingDress = weddingDress;
    }

    public int getWeddingMakeup() {
        return weddingMakeup;
    }

    public void setWeddingMakeup(int weddingMakeup) {
        this.weddingMakeup = weddingMakeup;
    }

    public int getWeddingHosting() {
        return weddingHosting;
    }

    public void setWeddingHosting(int weddingHosting) {
        this.weddingHosting = weddingHosting;
    }
}
