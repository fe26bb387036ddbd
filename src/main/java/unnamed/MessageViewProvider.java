package unnamed;

/**
 * Source of custom message views the app hands to the IM kit; the kit keeps the one registered
 * last.
 */
public interface MessageViewProvider {
}
