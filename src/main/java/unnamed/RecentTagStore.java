/*
 * Tag lookup: resolves a tag's name, lists the keys, counts them and tests whether a key is
 * present.
 */
package unnamed;

import java.util.List;

public interface RecentTagStore {

    String resolveName(String tag);

    List<String> getAllKeys();

    int size();

    boolean contains(String key);
}
