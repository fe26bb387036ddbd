package com.dream.wedding;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The host's part for android-gif-drawable: on a phone its decoder is a native library of the
 * APK, which the JVM can't load. This stands in for that library under Robolectric: a GIF opened
 * from a resource shows its first frame (decoded by the platform's BitmapFactory), still.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    private static final Map<Long, Bitmap> FRAMES = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();

    @RealObject
    private Object real;

    /** Skips loading the native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        try (InputStream in = afd.createInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            byte[] gif = bytes.toByteArray();
            Bitmap frame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
            if (frame == null) {
                throw new IOException("not an image");
            }
            long id = IDS.incrementAndGet();
            FRAMES.put(id, frame);
            ReflectionHelpers.setField(real, "gifInfoPtr", id);
        }
    }

    @Implementation
    protected static int getWidth(long ptr) {
        return FRAMES.get(ptr).getWidth();
    }

    @Implementation
    protected static int getHeight(long ptr) {
        return FRAMES.get(ptr).getHeight();
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        return 1;
    }

    /** Draws the frame; the result asks for no next frame. */
    @Implementation
    protected static long renderFrame(long ptr, Bitmap bitmap) {
        Bitmap frame = FRAMES.get(ptr);
        if (frame != null) {
            new Canvas(bitmap).drawBitmap(frame, 0, 0, null);
        }
        return -2;
    }

    @Implementation
    protected static void free(long ptr) {
        FRAMES.remove(ptr);
    }
}
