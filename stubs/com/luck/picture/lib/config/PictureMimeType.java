/*
 * Stand-in for PictureSelector's PictureMimeType: the kinds of media the picker shows (all,
 * images, videos, audio) and the kind of a file from its MIME type.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** ofImage(), ofVideo() or ofAudio() for a MIME type such as "video/mp4"; images otherwise. */
    public static int isPictureType(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return ofVideo();
            }
            if (pictureType.startsWith("audio")) {
                return ofAudio();
            }
        }
        return ofImage();
    }
}
