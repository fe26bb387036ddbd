package unnamed;

import android.view.View;

/**
 * Gives PowerfulStickyDecoration the group of each adapter position: its title, which tells
 * where a new group starts, and the view drawn as its sticky header. Null means no group.
 */
public interface StickyHeaderProvider {

    String getGroupTitle(int position);

    View getGroupView(int position);
}
