package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture piece of parsed content: its address and, when given, its size.
 */
public class ImageItem extends ContentItem {

    public String url;
    public int width;
    public int height;

    @Override
    public void parse(JSONObject json) throws JSONException {
        url = json.optString("url");
        width = json.optInt("width");
        height = json.optInt("height");
    }
}
