package unnamed;

/**
 * Sizes of images shown in chat messages.
 */
public class MessageImageSizes {

    /**
     * The longest edge a message image may take: 165/320 of the screen width.
     */
    public static int getImageMaxEdge() {
        return (int) (165.0 / 320.0 * ToolBox.getAppScreenWidth());
    }
}
