package unnamed;

/**
 * Registered with the chat kit to supply the app's system messages.
 */
public interface SystemMessageProvider {
}
