/*
 * Takes evenly spaced frames from a video between two positions given in milliseconds. It passes
 * each frame and the spacing to a callback, then signals completion. All of this runs on the
 * calling thread.
 */
package com.dream.wedding.ui.publish.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import java.io.IOException;

public class VideoTrimmerUtil {
    /**
     * 300000 ms is 300 s, the same limit as VIDEO_MAX_TIME in seconds.
     */
    public static final  long MAX_SHOOT_DURATION = 300000L;//millisecond
    public static final int MAX_COUNT_RANGE = 20;
    public static final int VIDEO_MAX_TIME = 300;

    public static void shootVideoThumbInBackground(final Context context, final Uri videoUri, final int totalThumbsCount, final long startPosition,
                                                   final long endPosition, final SingleCallback<Bitmap, Integer> callback) {

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
        mediaMetadataRetriever.setDataSource(context, videoUri);
        // Retrieve media data use microsecond
        long interval = (endPosition - startPosition) / (totalThumbsCount - 1);
        // The frame count must be at least 2, because the spacing above divides by count minus 1
        // and a count of 1 throws ArithmeticException. For example, 0 to 10000 ms with 11 frames
        // gives frames at 0, 1000, ... up to 10000.
        for (long i = 0; i < totalThumbsCount; ++i) {
            long frameTime = startPosition + interval * i;
            // Milliseconds are multiplied by 1000 to give microseconds. The closest-sync option
            // picks the nearest key frame, so a frame may not match frameTime exactly and can be
            // null.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            callback.onSingleCallback(bitmap, (int) interval);
        }
        callback.onCompleted();
        } finally {
        // Release runs in finally, so the retriever is freed even when setDataSource or a callback
        // throws.
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        }

    }

}
