package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One piece (text, image or link) of content that ItemParser reads from JSON.
 */
public abstract class ContentItem {

    /**
     * Fills this item from its JSON object.
     */
    public abstract void parse(JSONObject json) throws JSONException;
}
