/*
 * Wraps a chat message so it can be used as an audio source, reading duration and file path from
 * its attachment, which must be an AudioAttachment or the cast throws.
 */
package unnamed;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AudioMessageItem implements AudioSource {
    private IMMessage message;

    public IMMessage getMessage() {
        return message;
    }

    public AudioMessageItem(IMMessage message) {
        this.message = message;
    }

    @Override
    public long getDuration() {
        return ((AudioAttachment) message.getAttachment()).getDuration();
    }

    @Override
    public String getPath() {
        return ((AudioAttachment) message.getAttachment()).getPath();
    }

    @Override
    public boolean isSameAs(AudioSource aup) {
        // Only another message-backed source can match; any other kind of source, or null, gives
        // false, and matching is left to the message's own isTheSame check.
        if (AudioMessageItem.class.isInstance(aup)) {
            return message.isTheSame(((AudioMessageItem)aup).getMessage());
        }
        return false;
    }
}
