package unnamed;

/**
 * Tells whether a chat contact is online, for the chat title.
 */
public interface OnlineStateProvider {

    boolean isOnline(String account);
}
