/*
 * Lays out eight fixed themes, each a sequence of split calls. The first argument of each call is
 * an index, and later calls refer to indexes by number, so within a case the order of calls is
 * part of the recipe. getThemeCount reports 8, which matches cases 0–7.
 */
package unnamed;

import unnamed.CropVertex.Orientation;

/**
 * 共八种主题的布局
 **/

public class EightThemeLayout extends ThemeLayout {
    public EightThemeLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        // There is no default branch, so a theme outside 0–7 makes no split call at all.
        switch (theme) {
            case 0:
                split(0, 2, 2);
                break;
            case 1:
                // Cases 1 to 6 each split the same index twice, first with 0.75 and then with
                // 0.33333334, before or after the count-based splits. Swapping these two calls
                // passes the ratios in the other order.
                split(0, Orientation.VERTICAL, 0.75f);
                split(0, Orientation.VERTICAL, 0.33333334f);
                // This form passes an index, an int count and an orientation; here index 2 gets
                // count 4, and then index 0 also gets count 4.
                split(2, 4, Orientation.HORIZONTAL);
                split(0, 4, Orientation.HORIZONTAL);
                break;
            case 2:
                split(0, Orientation.HORIZONTAL, 0.75f);
                split(0, Orientation.HORIZONTAL, 0.33333334f);
                split(2, 4, Orientation.VERTICAL);
                split(0, 4, Orientation.VERTICAL);
                break;
            case 3:
                split(0, Orientation.HORIZONTAL, 0.75f);
                split(0, Orientation.HORIZONTAL, 0.33333334f);
                // Case 3 splits index 2 by count 3, then index 1 twice by ratio, then index 0 by
                // count 3. It is the mirror of case 4, with the orientations swapped.
                split(2, 3, Orientation.VERTICAL);
                split(1, Orientation.VERTICAL, 0.75f);
                split(1, Orientation.VERTICAL, 0.33333334f);
                split(0, 3, Orientation.VERTICAL);
                break;
            case 4:
                split(0, Orientation.VERTICAL, 0.75f);
                split(0, Orientation.VERTICAL, 0.33333334f);
                split(2, 3, Orientation.HORIZONTAL);
                split(1, Orientation.HORIZONTAL, 0.75f);
                split(1, Orientation.HORIZONTAL, 0.33333334f);
                split(0, 3, Orientation.HORIZONTAL);
                break;
            case 5:
                // Case 5 starts with a count split on index 0 and then works on indexes 2, 1 and 0
                // in turn. Case 6 repeats this with the orientations swapped.
                split(0, 3, Orientation.VERTICAL);
                split(2, Orientation.HORIZONTAL, 0.75f);
                split(2, Orientation.HORIZONTAL, 0.33333334f);
                split(1, 3, Orientation.HORIZONTAL);
                split(0, Orientation.HORIZONTAL, 0.75f);
                split(0, Orientation.HORIZONTAL, 0.33333334f);

                break;
            case 6:
                split(0, 3, Orientation.HORIZONTAL);
                split(2, Orientation.VERTICAL, 0.75f);
                split(2, Orientation.VERTICAL, 0.33333334f);
                split(1, 3, Orientation.VERTICAL);
                split(0, Orientation.VERTICAL, 0.75f);
                split(0, Orientation.VERTICAL, 0.33333334f);
                break;
            case 7:
                split(0, Orientation.HORIZONTAL, 0.5f);
                // Like case 0, this uses the form with an index and two ints, here after a
                // HORIZONTAL 0.5 split.
                split(1, 1, 3);
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return 8;
    }
}
