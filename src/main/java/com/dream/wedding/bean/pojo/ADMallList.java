/*
 * Serializable holder for a mall screen's ads: two titled ad groups and a list of SugarItem
 * entries. Each is exposed through plain getters and setters that store and return the same
 * reference without copying it.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ADMallList implements Serializable{
    private ADInMall meettingPlaceAd;
    private ADInMall annunciationAd;
    private List<SugarItem> sugarBaseList;

    public ADInMall getMeettingPlaceAd() {
        return meettingPlaceAd;
    }

    public void setMeettingPlaceAd(ADInMall meettingPlaceAd) {
        this.meettingPlaceAd = meettingPlaceAd;
    }

    public ADInMall getAnnunciationAd() {
        return annunciationAd;
    }

    public void setAnnunciationAd(ADInMall annunciationAd) {
        this.annunciationAd = annunciationAd;
    }

    public List<SugarItem> getSugarBaseList() {
        return sugarBaseList;
    }

    public void setSugarBaseList(List<SugarItem> sugarBaseList) {
        this.sugarBaseList = sugarBaseList;
    }

    /**
     * Nested static, so it can be built without an ADMallList; it pairs one title with the ADBase
     * list shown under it.
     */
    public static class ADInMall implements Serializable {
        private String title;
        private List<ADBase> adBaseList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ADBase> getAdBaseList() {
            return adBaseList;
        }

        public void setAdBaseList(List<ADBase> adBaseList) {
            this.adBaseList = adBaseList;
        }
    }
}
