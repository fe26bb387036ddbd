/*
 * Input-panel action that sends each picked file as an image message, with the file's name as its
 * display name.
 */
package unnamed;

import com.dream.wedding.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

public class PhotoAction extends FileAction {
    public PhotoAction() {
        super(R.drawable.icon_photo, R.string.input_panel_photo, true);
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(
                getAccount(), getSessionType(), file, file.getName()));
    }
}
