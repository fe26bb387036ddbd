/*
 * Receives lists of tags that were added, removed, updated or changed, as posted by
 * SessionObserverHub.
 */
package unnamed;

import java.util.List;

public interface TagObserver {

    void onTagsAdded(List<String> tags);

    void onTagsRemoved(List<String> tags);

    void onTagsUpdated(List<String> tags);

    void onTagsChanged(List<String> tags);
}
