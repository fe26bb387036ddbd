package unnamed;

import unnamed.CropVertex.Orientation;

/**
 * 5图布局: seventeen ways of cutting the bounds into five pieces.
 */
public class SeventeenThemeLayout extends ThemeLayout {

    public SeventeenThemeLayout(int theme) {
        super(theme);
    }

    /**
     * Regions are numbered from the top, then from the left, after every cut, so each later cut
     * names its region by that order. Themes 17 and above fall to the default, theme 0.
     */
    @Override
    public void applyLayout() {
        switch (theme) {
            case 1:
                // three on top, two below
                split(0, Orientation.HORIZONTAL, 0.5f);
                split(0, 3, Orientation.VERTICAL);
                split(3, 2, Orientation.VERTICAL);
                break;
            case 2:
                // two columns on the left, a column of three on the right
                split(0, Orientation.VERTICAL, 0.5f);
                split(0, 2, Orientation.HORIZONTAL);
                split(1, 3, Orientation.HORIZONTAL);
                break;
            case 3:
                // a column of three on the left, two on the right
                split(0, Orientation.VERTICAL, 0.5f);
                split(0, 3, Orientation.HORIZONTAL);
                split(1, 2, Orientation.HORIZONTAL);
                break;
            case 4:
                split(0, 5, Orientation.HORIZONTAL);
                break;
            case 5:
                split(0, 5, Orientation.VERTICAL);
                break;
            case 6:
                // one large on top, four small below
                split(0, Orientation.HORIZONTAL, 0.6666667f);
                split(1, 4, Orientation.VERTICAL);
                break;
            case 7:
                // four small on top, one large below
                split(0, Orientation.HORIZONTAL, 0.33333334f);
                split(0, 4, Orientation.VERTICAL);
                break;
            case 8:
                // one large on the left, four small on the right
                split(0, Orientation.VERTICAL, 0.6666667f);
                split(1, 4, Orientation.HORIZONTAL);
                break;
            case 9:
                // four small on the left, one large on the right
                split(0, Orientation.VERTICAL, 0.33333334f);
                split(0, 4, Orientation.HORIZONTAL);
                break;
            case 10:
                // four quarters, the top left one halved again
                split(0, 0.5f);
                split(0, Orientation.HORIZONTAL, 0.5f);
                break;
            case 11:
                // four quarters, the bottom right one halved again
                split(0, 0.5f);
                split(3, Orientation.VERTICAL, 0.5f);
                break;
            case 12:
                // three rows: two, one, two
                split(0, 3, Orientation.HORIZONTAL);
                split(0, Orientation.VERTICAL, 0.5f);
                split(3, Orientation.VERTICAL, 0.5f);
                break;
            case 13:
                // three columns: two, one, two
                split(0, 3, Orientation.VERTICAL);
                split(0, Orientation.HORIZONTAL, 0.5f);
                split(2, Orientation.HORIZONTAL, 0.5f);
                break;
            case 14:
                // three rows, the middle one in three
                split(0, 3, Orientation.HORIZONTAL);
                split(1, 3, Orientation.VERTICAL);
                break;
            case 15:
                // three columns, the middle one in three
                split(0, 3, Orientation.VERTICAL);
                split(1, 3, Orientation.HORIZONTAL);
                break;
            case 16:
                // a wide and a narrow piece on top, two halves below, the narrow one halved
                split(0, Orientation.HORIZONTAL, 0.5f);
                split(0, Orientation.VERTICAL, 0.6666667f);
                split(2, Orientation.VERTICAL, 0.5f);
                split(1, Orientation.HORIZONTAL, 0.5f);
                break;
            case 0:
            default:
                // two on top, three below
                split(0, Orientation.HORIZONTAL, 0.5f);
                split(0, 2, Orientation.VERTICAL);
                split(2, 3, Orientation.VERTICAL);
                break;
        }
    }

    /**
     * LayoutFactory builds themes 0 to 16, which matches this count.
     */
    @Override
    public int getThemeCount() {
        return 17;
    }
}
