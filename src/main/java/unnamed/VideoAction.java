/*
 * Lets the user record a video or pick one from storage, then sends it as a video message. The
 * helper that shows the choice and handles the results is created lazily on first use and kept in
 * a field. For a picked file, a MediaPlayer is opened only to read duration, width and height, and
 * it is released before the message is built.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dream.wedding.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class VideoAction extends InputAction {
    protected VideoMessageHelper videoMessageHelper;

    public VideoAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_video);
    }

    @Override
    public void onClick() {
        // The request codes made from 2 and 1 go to the helper, and onActivityResult routes codes
        // 1 and 2 to the capture and local-video handlers.
        getHelper().showVideoSource(makeRequestCode(2), makeRequestCode(1));
    }

    private void initHelper() {
        videoMessageHelper = new VideoMessageHelper(getActivity(), new VideoMessageHelper.VideoCallback() {
            @Override
            public void onVideoPicked(File file, String displayName) {
                MediaPlayer mp = createPlayer(file);
                // When the player can't be created, duration, width and height are all sent as 0.
                long duration = mp == null ? 0 : mp.getDuration();
                int height = mp == null ? 0 : mp.getVideoHeight();
                int width = mp == null ? 0 : mp.getVideoWidth();
                // The player is released right after reading these values so that it does not keep
                // media resources open.
                if (mp != null) {
                    mp.release();
                }

                IMMessage message = MessageBuilder.createVideoMessage(
                        getAccount(), getSessionType(), file, duration, width, height, displayName);
                sendMessage(message);
            }
        });
    }

    private MediaPlayer createPlayer(File file) {
        // MediaPlayer.create returns null when the file can't be opened, and any exception it
        // throws is also turned into null.
        try {
            return MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                getHelper().onCaptureVideoResult(data);
                break;
            case 2:
                getHelper().onGetLocalVideoResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * Creating the helper on first use means it is built with the activity that is current at that
     * time.
     */
    private VideoMessageHelper getHelper() {
        if (videoMessageHelper == null) {
            initHelper();
        }
        return videoMessageHelper;
    }
}
