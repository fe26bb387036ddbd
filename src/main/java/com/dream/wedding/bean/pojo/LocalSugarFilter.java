package com.dream.wedding.bean.pojo;

/**
 * One filter per service category; all start null, so unused categories stay null.
 */
public class LocalSugarFilter {
    public SugarFilter weddingPlanning;//婚礼策划
    public SugarFilter weddingDress;//婚纱礼服
    public SugarFilter weddingPhoto;//婚纱照
    public SugarFilter weddingMakeup;//婚礼跟妆
    public SugarFilter weddingVideo;//婚礼摄像
    public SugarFilter weddingPhotography;//婚礼摄影
    public SugarFilter weddingHosting;//婚礼主持
    public SugarFilter overseasWedding;//海外婚礼
    public SugarFilter globalPhotography;//全球摄影
    public SugarFilter placeType;//宴会厅
}
