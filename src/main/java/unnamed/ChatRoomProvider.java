package unnamed;

/**
 * Source of chat room member data that the IM kit can be given. The app has no chat rooms, so it
 * only holds whatever implementation is set.
 */
public interface ChatRoomProvider {
}
