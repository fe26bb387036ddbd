/*
 * Lays out six four-part themes using fixed sequences of split calls with third, half and count
 * arguments. Any theme outside 0–5 falls to a single HORIZONTAL count-4 split on index 0.
 */
package unnamed;

import unnamed.CropVertex.Orientation;

/**
 * 四图布局
 */
public class FourStraightLayout extends ThemeLayout {
    private static final String LAYOUT_NAME = "FourStraightLayout";

    public FourStraightLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        switch (theme) {
            case 0:
                // This is the two-argument form with an index and a single ratio; in this file
                // only theme 0 uses it.
                split(0, 0.5f);
                break;
            case 1:
                split(0, Orientation.HORIZONTAL, 0.33333334f);
                split(0, 3, Orientation.VERTICAL);
                break;
            case 2:
                // Themes 2 and 4 differ from 1 and 3 by using 0.6666667 and by splitting index 1
                // instead of 0 in the second call.
                split(0, Orientation.HORIZONTAL, 0.6666667f);
                split(1, 3, Orientation.VERTICAL);
                break;
            case 3:
                split(0, Orientation.VERTICAL, 0.33333334f);
                split(0, 3, Orientation.HORIZONTAL);
                break;
            case 4:
                split(0, Orientation.VERTICAL, 0.6666667f);
                split(1, 3, Orientation.HORIZONTAL);
                break;
            case 5:
                split(0, Orientation.VERTICAL, 0.5f);
                split(1, Orientation.HORIZONTAL, 0.6666667f);
                split(1, Orientation.HORIZONTAL, 0.33333334f);
                break;
            // LayoutFactory builds themes 6 and 7 of this class, and both land here.
            default:
                split(0, 4, Orientation.HORIZONTAL);
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return 6;
    }
}
