/*
 * Callback pair that SwipeGestureListener calls for a right or left horizontal fling.
 */
package unnamed;

public interface SwipeListener {
    void onSwipeRight();

    void onSwipeLeft();
}
