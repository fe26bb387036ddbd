package unnamed;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes one field (name, avatar, extension) of the logged-in account's IM profile.
 */
public class UserInfoUpdater {

    private UserInfoUpdater() {
    }

    /**
     * The callback hears how the update ended.
     */
    public static void updateField(UserInfoFieldEnum field, Object value, RequestCallback<Void> callback) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(callback);
    }
}
