/*
 * Lays out themes 0–12 as fixed split sequences, mixing a form with two ratios, a single-ratio
 * form and index-orientation-ratio calls. getThemeCount reports 12, so constructing theme 12 logs
 * the out-of-range error before its case runs.
 */
package unnamed;

import unnamed.CropVertex.Orientation;

public class TwelveLayout extends ThemeLayout {
    public TwelveLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        switch (theme) {
            case 0:
                // Themes 0 and 1 pass the two ints in opposite orders, (2, 1) and (1, 2).
                split(0, 2, 1);
                break;
            case 1:
                split(0, 1, 2);
                break;
            case 2:
                // This form passes two ratios after the index; later calls in this case then refer
                // to index 3 and index 2.
                split(0, 0.6666667f, 0.5f);
                split(3, Orientation.VERTICAL, 0.5f);
                split(2, Orientation.VERTICAL, 0.5f);
                break;
            case 3:
                split(0, 0.5f, 0.6666667f);
                split(3, Orientation.HORIZONTAL, 0.5f);
                split(1, Orientation.HORIZONTAL, 0.5f);
                break;
            case 4:
                split(0, 0.5f, 0.33333334f);
                split(2, Orientation.HORIZONTAL, 0.5f);
                split(0, Orientation.HORIZONTAL, 0.5f);
                break;
            case 5:
                split(0, 0.33333334f, 0.5f);
                split(1, Orientation.VERTICAL, 0.5f);
                split(0, Orientation.VERTICAL, 0.5f);
                break;
            case 6:
                // Theme 6 uses 0.8, then count-splits index 1 by 5.
                split(0, Orientation.HORIZONTAL, 0.8f);
                split(1, 5, Orientation.VERTICAL);
                break;
            case 7:
                split(0, Orientation.HORIZONTAL, 0.25f);
                split(1, Orientation.HORIZONTAL, 0.6666667f);
                // Theme 7 alternates HORIZONTAL and VERTICAL splits over indexes 0, 1, 2 and 4,
                // using 0.25, 0.6666667 and 0.5.
                split(1, Orientation.VERTICAL, 0.25f);
                split(2, Orientation.VERTICAL, 0.6666667f);
                split(4, Orientation.VERTICAL, 0.5f);
                break;
            case 8:
                // Themes 8, 10 and 12 start with the single-ratio form and then make two 0.5
                // splits.
                split(0, 0.33333334f);
                split(1, Orientation.VERTICAL, 0.5f);
                split(4, Orientation.HORIZONTAL, 0.5f);
                break;
            case 9:
                split(0, 0.6666667f, 0.33333334f);
                split(3, Orientation.VERTICAL, 0.5f);
                split(0, Orientation.HORIZONTAL, 0.5f);
                break;
            case 10:
                split(0, 0.6666667f);
                split(2, Orientation.VERTICAL, 0.5f);
                split(1, Orientation.HORIZONTAL, 0.5f);
                break;
            case 11:
                split(0, 0.33333334f, 0.6666667f);
                split(3, Orientation.HORIZONTAL, 0.5f);
                split(0, Orientation.VERTICAL, 0.5f);
                break;
            case 12:
                split(0, 0.33333334f);
                split(2, Orientation.HORIZONTAL, 0.5f);
                split(1, Orientation.VERTICAL, 0.5f);
                break;
            // Any theme outside 0–12 repeats the calls of theme 2.
            default:
                split(0, 0.6666667f, 0.5f);
                split(3, Orientation.VERTICAL, 0.5f);
                split(2, Orientation.VERTICAL, 0.5f);
                break;
        }

    }

    @Override
    public int getThemeCount() {
        return 12;
    }
}
