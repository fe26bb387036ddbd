/*
 * Carries a sticker's catalog and chartlet name in a chat message, stored under the "catalog" and
 * "chartlet" JSON keys. packData writes these two strings when the message is sent, and parseData
 * reads them back when it is received.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * A sticker message: the sticker's catalog and its name within the catalog, which
 * ChartletResolver turns into the image path.
 */
public class StickerAttachment extends CustomAttachment {

    /**
     * Both parseData and packData use these keys. Changing either one stops old messages from
     * being read back.
     */
    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(CustomMsgType.TYPE_OTHER);
    }

    public StickerAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A message that lacks a key leaves that field null.
        catalog = data.getString(KEY_CATALOG);
        chartlet = data.getString(KEY_CHARTLET);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
