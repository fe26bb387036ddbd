package unnamed;

import unnamed.CropVertex.Orientation;

/**
 * Lays out six themes, each a single split call on index 0 using a ratio, an index-and-ratio form,
 * or the form with two ints.
 */
public class SixStraightLayout extends ThemeLayout {
    public SixStraightLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        switch (theme) {
            case 0:
                split(0, Orientation.HORIZONTAL, 0.5f);
                break;
            case 1:
                split(0, Orientation.VERTICAL, 0.5f);
                break;
            case 2:
                split(0, 0.5f);
                break;
            case 3:
                // Themes 3 and 4 pass the two ints in the opposite order, (2, 1) against (1, 2);
                // theme 5 passes (2, 2).
                split(0, 2, 1);
                break;
            case 4:
                split(0, 1, 2);
                break;
            case 5:
                split(0, 2, 2);
                break;
            // Any theme outside 0–5 gets the same HORIZONTAL 0.5 split as theme 0.
            default:
                split(0, Orientation.HORIZONTAL, 0.5f);
                break;
        }
    }


    @Override
    public int getThemeCount() {
        return 6;
    }
}
