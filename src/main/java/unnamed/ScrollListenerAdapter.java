/*
 * No-op implementation of ScrollListener, so a caller can subclass it and override only the
 * callbacks it needs.
 */
package unnamed;

public class ScrollListenerAdapter implements ScrollListener {
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemSwapped(int fromPosition, int toPosition) {

    }
}
