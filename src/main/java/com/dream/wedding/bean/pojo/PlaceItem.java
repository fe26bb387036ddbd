/*
 * Place style entry with cover, category, cases, images, booking calendar, table range, column
 * count, height, indoor or outdoor type and minimum charge. guid alone decides equality and hash.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class PlaceItem implements Serializable {

    public String coverImage;

    public String categoryName;

    public int caseCount;

    public String name;

    public long sellerId;

    public long guid;

    public int categoryId;

    public String itemFeature;

    public List<ArticleBase> caseList;

    public List<Picture> images;

    public PlaceCalendarData orders;

    public int imageSize;

    public int tableMax;

    public int tableMin;

    public int columnCount;//列数

    public float height;//婚宴厅高度

    public int locationType;//户内外

    public int chargeMin;//最低消费

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PlaceItem){
            return ((PlaceItem) obj).guid==this.guid;
        }
        // An object that is not a PlaceItem falls back to identity comparison.
        return super.equals(obj);
    }

    /**
     * Folds the long the same way Long.hashCode does. Example: guid 0x1_00000001 XOR 0x1 gives
     * 0x1_00000000, and the int cast keeps the low 32 bits, which are 0.
     */
    @Override
    public int hashCode() {
        return (int) (guid ^ (guid >>> 32));
    }
}
