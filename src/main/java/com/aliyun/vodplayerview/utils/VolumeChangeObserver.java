/*
 * Watches media-volume changes and passes each new level to a single listener. One shared instance
 * owns a broadcast receiver, which is registered when the instance is built, or again by
 * getInstance after unregisterReceiver. The receiver holds the observer weakly. It keeps only
 * music-stream broadcasts, reads the current level from AudioManager and calls the listener.
 */
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * 媒体音量变化监听
 */
public class VolumeChangeObserver {

    /**
     * Matched in onReceive; the extra names the audio stream whose volume changed.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private Context mContext;
    /**
     * 音量变化的接收器，可以考虑自己在外部实现接收
     */
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    private AudioManager mAudioManager;

    /**
     * Lets getInstance re-register after an unregister, and keeps unregisterReceiver from
     * unregistering twice.
     */
    private boolean mRegistered = false;
    /**
     * 音量变化回调接口
     */
    private VolumeChangeListener mVolumeChangeListener;
    /**
     * The application context of the first context passed is kept for the life of this shared
     * instance, and later arguments are ignored.
     */
    private static VolumeChangeObserver mVolumeChangeObserver;

    /**
     * 获取实例化对象，注意判空处理
     */
    public static VolumeChangeObserver getInstance(Context context) {
        if (null == mVolumeChangeObserver) {
            mVolumeChangeObserver = new VolumeChangeObserver(context);
        } else if (!mVolumeChangeObserver.mRegistered) {
            mVolumeChangeObserver.registerReceiver();
        }
        return mVolumeChangeObserver;
    }

    private VolumeChangeObserver(Context context) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Registration happens here, and again in getInstance after unregisterReceiver has run.
        registerReceiver();
    }

    /**
     * 以下和媒体音量相关
     */
    public int getCurrentMusicVolume() {
        // Returns -1 without an AudioManager, which onReceive filters out.
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public void setCurrentMusicVolume(int currentMusicVolume) {
        if (null != mAudioManager) {
            // Flags of 0 request no volume UI or sound with the change.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMusicVolume, 0);
        }
    }

    public int getMaxMusicVolume() {
        return mAudioManager != null ? mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        mVolumeChangeListener = volumeChangeListener;
    }

    private void registerReceiver() {
        // The same receiver object is reused on re-registration, so unregisterReceiver always
        // removes the instance that was registered.
        if (mVolumeBroadcastReceiver == null) {
            mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        // With a null context, mRegistered stays false, so the next getInstance retries.
        if (null != mContext) {
            mContext.registerReceiver(mVolumeBroadcastReceiver, intentFilter);
            mRegistered = true;
        }
    }

    /**
     * 取消监听
     */
    public void unregisterReceiver() {
        if (mRegistered) {
            try {
                if (null != mContext) {
                    mContext.unregisterReceiver(mVolumeBroadcastReceiver);
                    // Unregistering also drops the listener, so after the next getInstance the
                    // caller must set it again.
                    mVolumeChangeListener = null;
                    mRegistered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 音量变化Observer
     *
     */
    static class VolumeBroadcastReceiver extends BroadcastReceiver {

        private final WeakReference weakReference;

        public VolumeBroadcastReceiver(VolumeChangeObserver volumeChangeObserver) {
            weakReference = new WeakReference(volumeChangeObserver);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only music-stream broadcasts pass; a missing stream extra defaults to -1 and never
            // matches.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction()) && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                VolumeChangeObserver volumeChangeObserver = (VolumeChangeObserver) weakReference.get();
                if (null != volumeChangeObserver) {
                    VolumeChangeListener volumeChangeListener = volumeChangeObserver.getVolumeChangeListener();
                    if (volumeChangeListener != null) {
                        // The level comes from AudioManager rather than from the intent, and -1 is
                        // skipped below.
                        int currentVolume = volumeChangeObserver.getCurrentMusicVolume();
                        // 当前音量变化
                        if (currentVolume >= 0) {
                            volumeChangeListener.onVolumeChanged(currentVolume);
                        }
                    }
                }
            }
        }
    }

    /**
     * 音量变化监听
     */
    public interface VolumeChangeListener {
        /**
         * 媒体音量值改变
         */
        void onVolumeChanged(int volume);
    }
}
