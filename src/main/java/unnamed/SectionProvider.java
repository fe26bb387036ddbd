package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Supplies positioned entries, each with a section index, a title, and a view built for a given
 * FrameLayout.
 */
public interface SectionProvider {
    int getCount();

    int getSectionIndex(int position);

    String getTitle(int position);

    View createView(int position, FrameLayout parent);
}
