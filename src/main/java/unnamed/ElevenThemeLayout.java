package unnamed;

import unnamed.CropVertex.Orientation;

/**
 * Eight-picture layouts, eleven themes.
 */
public class ElevenThemeLayout extends ThemeLayout {

    public ElevenThemeLayout(int theme) {
        super(theme);
    }

    /**
     * Regions are numbered again after every cut (top first, then left), so each call names its
     * region by the order the earlier cuts left. A theme outside 0 to 10 applies no cut.
     */
    @Override
    public void applyLayout() {
        switch (theme) {
            case 0:
                // rows of three, three and two
                split(0, 3, Orientation.HORIZONTAL);
                split(2, Orientation.VERTICAL, 0.5f);
                split(1, 3, Orientation.VERTICAL);
                split(0, 3, Orientation.VERTICAL);
                break;
            case 1:
                // columns of three, three and two
                split(0, 3, Orientation.VERTICAL);
                split(2, Orientation.HORIZONTAL, 0.5f);
                split(1, 3, Orientation.HORIZONTAL);
                split(0, 3, Orientation.HORIZONTAL);
                break;
            case 2:
                // four above, four below
                split(0, Orientation.HORIZONTAL, 0.5f);
                split(1, 4, Orientation.VERTICAL);
                split(0, 4, Orientation.VERTICAL);
                break;
            case 3:
                // four on the left, four on the right
                split(0, Orientation.VERTICAL, 0.5f);
                split(1, 4, Orientation.HORIZONTAL);
                split(0, 4, Orientation.HORIZONTAL);
                break;
            case 4:
                // two across the top third, a grid of six below
                split(0, Orientation.HORIZONTAL, 0.33333334f);
                split(1, 1, 2);
                split(0, Orientation.VERTICAL, 0.5f);
                break;
            case 5:
                // three above, five below
                split(0, Orientation.HORIZONTAL, 0.5f);
                split(1, 5, Orientation.VERTICAL);
                split(0, 3, Orientation.VERTICAL);
                break;
            case 6:
                // five above, three below
                split(0, Orientation.HORIZONTAL, 0.5f);
                split(1, 3, Orientation.VERTICAL);
                split(0, 5, Orientation.VERTICAL);
                break;
            case 7:
                // two stacked in the left third, a grid of six on the right
                split(0, Orientation.VERTICAL, 0.33333334f);
                split(1, 1, 2);
                split(0, Orientation.HORIZONTAL, 0.5f);
                break;
            case 8:
                // a strip of two, a band of two, a row of four
                split(0, Orientation.HORIZONTAL, 0.25f);
                split(1, Orientation.HORIZONTAL, 0.6666667f);
                split(2, 4, Orientation.VERTICAL);
                split(1, Orientation.VERTICAL, 0.5f);
                split(0, Orientation.VERTICAL, 0.5f);
                break;
            case 9:
                // quarters, with the top left halved and the bottom right in four
                split(0, 0.5f);
                split(3, 1, 1);
                split(0, Orientation.VERTICAL, 0.5f);
                break;
            case 10:
                // a grid of four on the left, four stacked on the right
                split(0, Orientation.VERTICAL, 0.5f);
                split(0, 1, 1);
                split(2, 4, Orientation.HORIZONTAL);
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return 11;
    }
}
