package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain text piece of parsed content.
 */
public class TextItem extends ContentItem {

    public String text;

    @Override
    public void parse(JSONObject json) throws JSONException {
        text = json.optString("text");
    }
}
