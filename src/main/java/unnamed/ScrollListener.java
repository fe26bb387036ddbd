/*
 * Callbacks for a newly selected page and for items moved or swapped between positions.
 */
package unnamed;

public interface ScrollListener {
    void onPageSelected(int position);
    void onItemMoved(int fromPosition, int toPosition);
    void onItemSwapped(int fromPosition, int toPosition);
}
