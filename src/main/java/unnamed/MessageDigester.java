/*
 * Supplies, for a message, a digest string and a map of extension values.
 */
package unnamed;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface MessageDigester {
    String getDigest(IMMessage message);

    Map<String, Object> getExtension(IMMessage message);
}
