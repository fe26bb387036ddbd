/*
 * Serializable string fields that EventReporter.buildUploadParams fills once per upload and sends
 * under the "public" key. Numbers such as the user id arrive as text, with "" meaning none.
 */
package unnamed;

import java.io.Serializable;

public class PublicEventInfo implements Serializable{
    public PublicEventInfo() {
    }

    public String logTime;//事件上报时间，毫秒数

          public String deviceId;

           public String platform;           // 1 android
           public String channel;             //渠道
           public String appVer;        //应用版本
           public String osVer;            //系统版本
           public String userId;             //userid
           public String sex;                     //性别
           public String provinceId;
           public String cityId;
           public String phone;
}
