package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the tags the chat kit puts on recent sessions by default.
 */
public class TagManager {

    private final Set<String> defaultTags = new HashSet<>();

    public void setDefaultTags(Set<String> tags) {
        defaultTags.clear();
        if (tags != null) {
            defaultTags.addAll(tags);
        }
    }
}
