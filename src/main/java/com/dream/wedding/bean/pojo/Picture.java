/*
 * Picture or video entry with URLs, size, description, video ids, status, byte sizes and order,
 * plus two links used while editing, one to an article and one to a place. clone copies the fields
 * shallowly, so a copy shares articleBase and placeItem with the original. toString prints every
 * field except those two links.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class Picture implements Serializable, Cloneable {

    /**
     * A pictureType equal to this value marks the entry as a video.
     */
    public static final int TYPE_VIDEO = 1;

    public int pictureType;

    public String url;

    public String bigUrl;

    public int width;

    public int height;

    public String desc;

    public String videoId;   //腾讯云视频ID

    public String aliVideoId;   //阿里云视频ID

    public String videoUrl; //视频链接或本地地址

    public int videoStatus; //v视频状态 0--预上传 1--上传完成 2--发布完成

    public long videoSize;//视频大小

    public long picSize;//图片大小（编辑用,不传输）

    public int orderNum;

    public ArticleBase articleBase; //关联案例（编辑用,不传输）

    public PlaceItem placeItem; //关联场地（编辑用,不传输）

    /**
     * Object.clone copies each field value, so Strings and the two object links are shared, not
     * duplicated. The class implements Cloneable, so the declared CloneNotSupportedException is
     * not thrown here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "Picture{" +
                "pictureType=" + pictureType +
                ", url='" + url + '\'' +
                ", bigUrl='" + bigUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", desc='" + desc + '\'' +
                ", videoId='" + videoId + '\'' +
                ", aliVideoId='" + aliVideoId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoStatus=" + videoStatus +
                ", videoSize=" + videoSize +
                ", picSize=" + picSize +
                ", orderNum=" + orderNum +
                '}';
    }
}
