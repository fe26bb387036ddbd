/*
 * Turns a selection type into a list of layout objects, one per theme, that all share the
 * CropEditor type. The list size for each type is fixed by a loop bound in the switch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂模式
 **/

public class LayoutFactory {
    /**
     * A private constructor, so the class is used only through its static method.
     */
    private LayoutFactory() {}

    public static List<CropEditor> createLayouts(@SelectType int selectType) {
        List<CropEditor> layouts = new ArrayList<>();
        // A selectType that matches no case returns an empty list rather than null.
        switch (selectType) {
            case SelectType.TYPE_ONE:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new SixStraightLayout(i));
                }
                break;
            case SelectType.TYPE_TWO:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new CrossLayout(i));
                }
                break;
            case SelectType.TYPE_THREE:

                // This loop counts down, so list index 0 holds theme 5 and index 5 holds theme 0.
                for (int i = 5; i >= 0; i--) {
                    layouts.add(new ThreeStraightLayout(i));
                }
                break;
            case SelectType.TYPE_FOUR:
                // The bound 8 is above FourStraightLayout's getThemeCount of 6. For themes 6 and
                // 7, ThemeLayout logs an error and applyLayout takes its default branch.
                for (int i = 0; i < 8; i++) {
                    layouts.add(new FourStraightLayout(i));
                }
                break;
            case SelectType.TYPE_FIVE:
                for (int i = 0; i < 17; i++) {
                    layouts.add(new SeventeenThemeLayout(i));
                }
                break;
            // The values 6–9 are matched as literals and are not among the SelectType constants.
            case 6:
                for (int i = 0; i < 12; i++) {
                    layouts.add(new TwelveLayout(i));
                }
                break;
            case 7:
                for (int i = 0; i < 9; i++) {
                    layouts.add(new NineLayout(i));
                }
                break;
            case 8:
                for (int i = 0; i < 11; i++) {
                    layouts.add(new ElevenThemeLayout(i));
                }
                break;
            case 9:
                for (int i = 0; i < 8; i++) {
                    layouts.add(new EightThemeLayout(i));
                }
                break;
        }
        return layouts;
    }

}
