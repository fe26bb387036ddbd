/*
 * A serializable record of a page name, its creation time and an info map, which the constructor
 * creates so it starts non-null.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public class PageRecord implements Serializable{
    public PageRecord() {
        infoMap = new HashMap<>();
    }

    public String pageName;
    public String createTime;
    public HashMap<String, Object> infoMap;
}
