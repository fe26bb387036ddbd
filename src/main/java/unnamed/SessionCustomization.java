package unnamed;

import java.io.Serializable;

/**
 * Per-session settings handed to a chat screen through its start intent.
 */
public class SessionCustomization implements Serializable {
}
