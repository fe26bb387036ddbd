package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Child row of the expandable budget list (type 1), one wedding stage under a DayGroupItem: its
 * icon, name, money text, whether it is checked (1) or not (0), and the stage's item id.
 */
public class ExpandableChildItem implements MultiItemEntity {
    public int iconRes;
    public String name;
    public String money;
    public int checked;
    public int itemId;

    public ExpandableChildItem(int iconRes, String name, String money, int checked, int itemId) {
        this.iconRes = iconRes;
        this.name = name;
        this.money = money;
        this.checked = checked;
        this.itemId = itemId;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
