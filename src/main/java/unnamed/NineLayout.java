/*
 * Lays out nine themes, each a fixed sequence of split calls that mixes ratio-based calls,
 * count-based calls and the form with an index and two ints. getThemeCount reports 9, which
 * matches cases 0–8.
 */
package unnamed;

import unnamed.CropVertex.Orientation;

public class NineLayout extends ThemeLayout {

    public NineLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        // There is no default branch, so a theme outside 0–8 makes no split call.
        switch (theme) {
            case 0:
                split(0, Orientation.HORIZONTAL, 0.5f);
                // Index 1 is split by count 4 before index 0 is split by count 3, following the
                // 0.5 split above.
                split(1, 4, Orientation.VERTICAL);
                split(0, 3, Orientation.VERTICAL);
                break;
            case 1:
                split(0, Orientation.VERTICAL, 0.5f);
                split(1, 4, Orientation.HORIZONTAL);
                split(0, 3, Orientation.HORIZONTAL);
                break;
            case 2:
                split(0, Orientation.HORIZONTAL, 0.5f);
                // This form passes an index and two ints; here it acts on index 1 after the
                // HORIZONTAL 0.5 split.
                split(1, 1, 2);
                break;
            case 3:
                split(0, Orientation.HORIZONTAL, 0.6666667f);
                split(1, 3, Orientation.VERTICAL);
                // Case 3 ends with the two-argument index-and-ratio form on index 0.
                split(0, 0.5f);
                break;
            case 4:
                split(0, 3, Orientation.VERTICAL);
                split(2, 3, Orientation.HORIZONTAL);
                split(0, 3, Orientation.HORIZONTAL);
                break;
            case 5:
                split(0, Orientation.HORIZONTAL, 0.6666667f);
                // Case 5 alternates between index 1 and index 0 with four different ratios, and
                // then count-splits index 0. Case 6 is the same sequence with the orientations
                // swapped.
                split(1, Orientation.VERTICAL, 0.75f);
                split(0, Orientation.HORIZONTAL, 0.5f);
                split(1, Orientation.VERTICAL, 0.4f);
                split(0, 3, Orientation.VERTICAL);
                break;
            case 6:
                split(0, Orientation.VERTICAL, 0.6666667f);
                split(1, Orientation.HORIZONTAL, 0.75f);
                split(0, Orientation.VERTICAL, 0.5f);
                split(1, Orientation.HORIZONTAL, 0.4f);
                split(0, 3, Orientation.HORIZONTAL);
                break;
            case 7:
                // Case 7 moves through indexes 0, 1, 2, 1, 1 and 0 using ratios 0.25, 0.6666667,
                // 0.5, 0.75, 0.33333334 and 0.5.
                split(0, Orientation.VERTICAL, 0.25f);
                split(1, Orientation.VERTICAL, 0.6666667f);
                split(2, Orientation.HORIZONTAL, 0.5f);
                split(1, Orientation.HORIZONTAL, 0.75f);
                split(1, Orientation.HORIZONTAL, 0.33333334f);
                split(0, Orientation.HORIZONTAL, 0.5f);
                break;
            case 8:
                // Case 8 uses the orientations of case 7 swapped, then count-splits indexes 2 and
                // 0 by 3.
                split(0, Orientation.HORIZONTAL, 0.25f);
                split(1, Orientation.HORIZONTAL, 0.6666667f);
                split(2, 3, Orientation.VERTICAL);
                split(0, 3, Orientation.VERTICAL);
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return 9;
    }
}
