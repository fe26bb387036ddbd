package unnamed;

/**
 * Registered with the chat kit for the events of an open chat session.
 */
public interface SessionHandler {
}
