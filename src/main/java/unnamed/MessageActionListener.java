package unnamed;

/**
 * Listener the app hands to the IM kit for actions taken on chat messages; the kit keeps the one
 * registered last.
 */
public interface MessageActionListener {
}
