// Stand-in for smallvideorecord2's LocalMediaCompress (an FFmpeg compressor). No encoder runs here:
// startCompress() blocks while it copies the video unchanged into a new folder under the
// JianXiCamera cache folder (or beside the video when none is set) and saves the frame at the
// configured second as the thumbnail "<name>.jpg" there. The thumbnail path is returned even when
// no frame could be read; the file is then absent.
package com.mabeijianxi.smallvideorecord2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalMediaCompress {

    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    public OnlyCompressOverBean startCompress() {
        File source = new File(config.getVideoPath());
        String base = JianXiCamera.getVideoCachePath() != null
                ? JianXiCamera.getVideoCachePath() : source.getParent();
        File dir = new File(base, String.valueOf(System.currentTimeMillis()));
        dir.mkdirs();
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        File video = new File(dir, stem + ".mp4");
        File picture = new File(dir, stem + ".jpg");
        boolean copied = copy(source, video);
        saveThumbnail(source, picture, config.getCaptureThumbnailsTime());
        return new OnlyCompressOverBean(copied, video.getAbsolutePath(), picture.getAbsolutePath());
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void saveThumbnail(File video, File picture, int second) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(second * 1000000L);
            if (frame != null) {
                try (OutputStream out = new FileOutputStream(picture)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (RuntimeException | IOException e) {
            // no frame: the thumbnail stays absent
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
