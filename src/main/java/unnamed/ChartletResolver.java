package unnamed;

/**
 * Where the image of a sticker (chartlet) lies: the stickers ship in the app's assets, one folder
 * per catalog (assets/sticker/&lt;catalog&gt;/&lt;chartlet&gt;.png).
 */
public class ChartletResolver {

    private static final String STICKER_ASSET_DIR = "file:///android_asset/sticker/";

    private static final ChartletResolver INSTANCE = new ChartletResolver();

    public static ChartletResolver getInstance() {
        return INSTANCE;
    }

    /**
     * A chartlet name given without an extension is a .png.
     */
    public String getChartletPath(String catalog, String chartlet) {
        String fileName = chartlet.contains(".") ? chartlet : chartlet + ".png";
        return STICKER_ASSET_DIR + catalog + "/" + fileName;
    }
}
