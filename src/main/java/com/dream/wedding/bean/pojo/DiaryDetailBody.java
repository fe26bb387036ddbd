/*
 * Serializable diary body: a picture list plus an ordered list of DiaryContent blocks, each typed
 * as text, picture or video by the BODY_TYPE_ constants.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class DiaryDetailBody implements Serializable {


    public List<Picture> pictures;
    public List<DiaryContent> content;


    public static class DiaryContent implements Serializable{


        public final static int BODY_TYPE_TXT = 1;
        public final static int BODY_TYPE_PIC = 2;
        public final static int BODY_TYPE_VIDEO = 3;

        //文本内容	string
        public String text;
        //picture	图片  Object
        public Picture picture;


        //picIndex	图片索引位置	number
        public int picIndex;

        /**
         * type takes BODY_TYPE_TXT, BODY_TYPE_PIC or BODY_TYPE_VIDEO; which of text, picture or
         * video is meaningful follows from it.
         */
        public int type;
        public BodyVideo video;


        /**
         * Lists text, picture, type, picIndex and video for logging; null values print as "null".
         */
        @Override
        public String toString() {
            return "DiaryContent{" +
                    "text='" + text + '\'' +
                    ", picture=" + picture +
                    ", type=" + type +
                    ", picIndex=" + picIndex +
                    ", video=" + video +
                    '}';
        }
    }

    public static class BodyVideo implements Serializable {
        public String aliVideoId;
        public Picture videoCoverImg;

    }


}
