/*
 * Event holding one Bitmap reference, set at construction and read back only through getBitmap.
 */
package com.dream.wedding.bean.eventbus;

import android.graphics.Bitmap;

public class FrameEvent {
    private Bitmap bitmap;

    public FrameEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
