/*
 * Parcelable update info: the version string, download URL, tip text, update type and hotfix flag.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.dream.wedding.bean.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfo implements Parcelable {
    public String clientVersion;   // 前端版本号
    public String downloadURL;     // 软件下载地址
    public String text;    // 该版本修改内容Tip
    /**
     * Compared against UPDATE_TYPE_FORCE (1) or UPDATE_TYPE_SELECT (2).
     */
    public int upgradeType;   // 更新类型
    public int isNeedHotfix;   // 是否需要热补丁更新 0：否 1:是
    public static final int UPDATE_TYPE_FORCE = 1;  // 强制升级
    public static final int UPDATE_TYPE_SELECT = 2; // 可选升级

    public VersionInfo() {
    }

    /**
     * Reads text, upgradeType, clientVersion, downloadURL and isNeedHotfix in exactly the order
     * writeToParcel writes them; reordering either side shifts values into the wrong fields.
     */
    protected VersionInfo(Parcel in) {
        text = in.readString();
        upgradeType = in.readInt();
        clientVersion = in.readString();
        downloadURL = in.readString();
        isNeedHotfix = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(upgradeType);
        dest.writeString(clientVersion);
        dest.writeString(downloadURL);
        dest.writeInt(isNeedHotfix);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild VersionInfo objects and
     * arrays.
     */
    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
