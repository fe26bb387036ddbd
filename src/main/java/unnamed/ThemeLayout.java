/*
 * The base for theme-numbered layouts: it stores the theme index, which subclasses switch on in
 * applyLayout, and each subclass reports its own theme count.
 */
package unnamed;

import android.util.Log;

public abstract class ThemeLayout extends LayoutBase {
    static final String TAG = "NumberStraightLayout";
    protected int theme;

    public ThemeLayout(int theme) {
        // getThemeCount runs here, before subclass fields are set, so it must not rely on instance
        // state. An out-of-range theme, such as 6 when the count is 6, is logged and then kept
        // anyway; negative values are not checked.
        if (theme >= getThemeCount()) {
            Log.e(TAG, "NumberStraightLayout: the most theme count is " + getThemeCount() + " ,you should let theme from 0 to " + (getThemeCount() - 1) + " .");
        }
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    public abstract int getThemeCount();
}
