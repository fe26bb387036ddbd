/*
 * Top-level group row of an expandable list holding ExpandableChildItem children; it carries a
 * title and reports item type 0 and level 0.
 */
package unnamed;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DayGroupItem extends AbstractExpandableItem<ExpandableChildItem> implements MultiItemEntity {
    public DayGroupItem(String title) {
        this.title = title;
    }

    public String title;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }


}
