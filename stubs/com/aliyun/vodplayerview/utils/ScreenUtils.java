// Stand-in for Aliyun player UI kit's ScreenUtils: screen size helpers.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
