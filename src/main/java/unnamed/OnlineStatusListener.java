package unnamed;

import java.util.Set;

/**
 * The online state of these accounts changed.
 */
public interface OnlineStatusListener {

    void onOnlineStateChanged(Set<String> accounts);
}
