package unnamed;

import java.util.List;

/**
 * Told when the profiles (name, avatar) of some chat accounts have changed.
 */
public interface UserListListener {
    void onUserInfoChanged(List<String> accounts);
}
