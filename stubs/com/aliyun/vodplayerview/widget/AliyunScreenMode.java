// Stand-in for Aliyun player UI kit's AliyunScreenMode: small (in the page) or full screen.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}
