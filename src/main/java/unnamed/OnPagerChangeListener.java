package unnamed;

/**
 * The month calendar turned to another page; date holds that page's year and month.
 */
public interface OnPagerChangeListener {

    void onPagerChanged(int[] date);
}
