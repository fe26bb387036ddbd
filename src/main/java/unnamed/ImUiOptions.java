/*
 * Options for the chat screen, held as public mutable fields with their defaults. createBasic
 * returns a new instance with audio recording, camera, file sending, video recording and emoji
 * off, and text input on.
 */
package unnamed;

import com.dream.wedding.R;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * 聊天界面配置类
 */
public class ImUiOptions {

    // input
    public boolean enableTextInput = false;

    public boolean enableEmoji = true;

    public boolean enableSticker = true;

    public boolean enableMoreMenu = true;

    // button
    public boolean enableLocation = true;

    public boolean enablePicture = true;

    public boolean enableVideo = false;

    public boolean enableCamera = true;

    public boolean enableFileSend = true;

    public boolean enableAudioRecord = true;

    public boolean enableRecordVideo = true;
    /**
     * 是否显示对方的正在输入状态
     */
    public boolean showTypingStatus = true;

    /**
     * 自定义视频录制最长持续时间
     */
    public long recordMaxDurationMs = 30000*10;

    // view
    public int maxInputLength = 20;

    // background
    public int leftMessageBackground = R.drawable.nim_message_item_left_selector;

    public int rightMessageBackground = R.drawable.nim_message_item_right_selector;

    // avatar
    public int avatarStyle = 0;

    public int bubbleStyle = 0;

    public boolean enableAudioPlay = true;

    /**
     * 5000 ms, or 5 seconds, which is a separate value from recordMaxDurationMs (30000*10 = 300000
     * ms, or 5 minutes).
     */
    public int recordTimeoutMs = 5000;//单位毫秒

    public RecordType audioFormat = RecordType.AAC;

    /**
     * Has no default and stays null unless it is set.
     */
    public String recordPath;

    /**
     * 120 seconds, or 2 minutes; unlike the millisecond fields above, it is counted in seconds.
     */
    public int maxRecordSeconds = 120;

    public boolean showNickname = false;

    public boolean showReadReceipt = false;

    public boolean enableHistoryLoad = true;

    /**
     * Starts from the field defaults, so location, picture, sticker, more menu, audio playback and
     * history loading stay enabled. enableVideo is already false by default.
     */
    public static ImUiOptions createBasic(){
        ImUiOptions options = new ImUiOptions();
        options.enableAudioRecord = false;
        options.enableCamera = false;
        options.enableFileSend = false;
        options.enableRecordVideo = false;
        options.enableEmoji = false;
        options.enableTextInput = true;
        return options;
    }

}
