/*
 * Lays out six three-part themes, using either one count-3 split on index 0 or two 0.5-style
 * splits. Themes outside 0–5 behave like theme 0.
 */
package unnamed;

import unnamed.CropVertex.Orientation;

/**
 * 3图布局
 */
public class ThreeStraightLayout extends ThemeLayout {
    public ThreeStraightLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        switch (theme) {
            case 0:
                split(0, 3, Orientation.HORIZONTAL);
                break;
            case 1:
                split(0, 3, Orientation.VERTICAL);
                break;
            case 2:
                split(0, Orientation.HORIZONTAL, 0.5f);
                // Themes 2 and 3 differ only in whether the second split acts on index 0 or on
                // index 1.
                split(0, Orientation.VERTICAL, 0.5f);
                break;
            case 3:
                split(0, Orientation.HORIZONTAL, 0.5f);
                split(1, Orientation.VERTICAL, 0.5f);
                break;
            case 4:
                split(0, Orientation.VERTICAL, 0.5f);
                split(0, Orientation.HORIZONTAL, 0.5f);
                break;
            case 5:
                // Theme 5 uses 0.6666667 for the first VERTICAL split, then splits index 1
                // HORIZONTAL by 0.5.
                split(0, Orientation.VERTICAL, 0.6666667f);
                split(1, Orientation.HORIZONTAL, 0.5f);
                break;
            default:
                split(0, 3, Orientation.HORIZONTAL);
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return 6;
    }
}
