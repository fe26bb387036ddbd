package unnamed;

/**
 * Builds one collage layout by the number of pictures it holds and its theme.
 */
public class PuzzleLayoutFactory {

    private PuzzleLayoutFactory() {
    }

    /**
     * The layout of theme for pieceCount pictures (1 to 9). type 1 names the straight-cut kind,
     * the only kind there is, so every type gets it. A count outside 1 to 9 gives null. An
     * out-of-range theme is logged by the layout, which then uses its default cut.
     */
    public static CropEditor create(int type, int pieceCount, int theme) {
        switch (pieceCount) {
            case 1:
                return new SixStraightLayout(theme);
            case 2:
                return new CrossLayout(theme);
            case 3:
                return new ThreeStraightLayout(theme);
            case 4:
                return new FourStraightLayout(theme);
            case 5:
                return new SeventeenThemeLayout(theme);
            case 6:
                return new TwelveLayout(theme);
            case 7:
                return new NineLayout(theme);
            case 8:
                return new ElevenThemeLayout(theme);
            case 9:
                return new EightThemeLayout(theme);
            default:
                return null;
        }
    }
}
