package unnamed;

/**
 * Listener the app hands to the IM kit for events on chat messages; the kit keeps the one
 * registered last.
 */
public interface MessageEventListener {
}
