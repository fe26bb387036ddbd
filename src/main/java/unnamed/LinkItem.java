package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A link piece of parsed content: what the link opens and the text shown for it.
 */
public class LinkItem extends ContentItem {

    public String target;
    public String text;

    @Override
    public void parse(JSONObject json) throws JSONException {
        target = json.optString("target");
        text = json.optString("text");
    }
}
