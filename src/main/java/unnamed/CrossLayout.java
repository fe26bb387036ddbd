/*
 * Builds two-part layouts: applyLayout makes one split call on index 0, with an orientation and
 * ratio picked by the theme. Only themes 0, 1 and any theme outside 0–5 use the radius field.
 */
package unnamed;

import android.util.Log;

import unnamed.CropVertex.Orientation;

/**
 * 2图布局
 */
public class CrossLayout extends ThemeLayout {
    /**
     * Ratio for themes 0, 1 and the default branch; it stays 0.5 when the theme-only constructor
     * is used.
     */
    private float radius = 0.5f;

    public CrossLayout(float radius, int theme) {
        super(theme);
        // Only values above 1 are clamped, down to 1.0; zero or negative values are stored as
        // given.
        if (radius > 1) {
            Log.e(TAG, "CrossLayout: the radio can not greater than 1f");
            radius = 1.0f;
        }
        this.radius = radius;
    }

    public CrossLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        // Themes 2–5 ignore radius and use fixed thirds; for example, theme 3 passes HORIZONTAL
        // with 0.6666667.
        switch (theme) {
            case 0:
                split(0, Orientation.HORIZONTAL, radius);
                break;
            case 1:
                split(0, Orientation.VERTICAL, radius);
                break;
            case 2:
                split(0, Orientation.HORIZONTAL, 0.33333334f);
                break;
            case 3:
                split(0, Orientation.HORIZONTAL, 0.6666667f);
                break;
            case 4:
                split(0, Orientation.VERTICAL, 0.33333334f);
                break;
            case 5:
                split(0, Orientation.VERTICAL, 0.6666667f);
                break;
            default:
                split(0, Orientation.HORIZONTAL, radius);
                break;
        }

    }

    @Override
    public int getThemeCount() {
        return 6;
    }
}
