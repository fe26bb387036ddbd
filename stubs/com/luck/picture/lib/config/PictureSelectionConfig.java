/*
 * Stand-in for PictureSelector's PictureSelectionConfig: the choices a PictureSelectionModel
 * collects, handed to the picker screen.
 */
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureSelectionConfig implements Serializable {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public int mimeType = PictureMimeType.ofImage();
    /** Straight to the camera, without the gallery. */
    public boolean camera;
    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    public int selectionMode = MULTIPLE;
    public int imageSpanCount = 4;
    public boolean isCamera = true;
    public boolean isGif;
    public boolean previewImage = true;
    public boolean previewVideo = true;
    public boolean previewVideoPlayable = true;
    public boolean enablePreviewAudio;
    public boolean previewPhoto = true;
    public boolean showOriginal;
    public boolean enableCrop;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean freeStyleCropEnabled;
    public boolean rotateEnabled;
    public boolean isCompress;
    public boolean customCompress;
    public boolean compressVideo;
    /** Images smaller than this many KB are not compressed. */
    public int minimumCompressSize = 100;
    public int overrideWidth;
    public int overrideHeight;
    public boolean zoomAnim = true;
    public boolean openClickSound;
    /** Longest video offered, in seconds; 0 for any length. */
    public int videoMaxSecond;
    public ArrayList<LocalMedia> selectionMedias = new ArrayList<>();
}
