/*
 * Serializable filter configuration split by service area, with one CandyFilter per field, from
 * place types to wedding video.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class CandyConfigInfo implements Serializable{

    public CandyFilter globalPhotography;
    public CandyFilter overseasWedding;
    public CandyFilter placeType;
    public CandyFilter weddingDress;
    public CandyFilter weddingHosting;
    public CandyFilter weddingMakeup;
    public CandyFilter weddingPhoto;
    public CandyFilter weddingPhotography;
    public CandyFilter weddingPlanning;
    public CandyFilter weddingVideo;
}
