package unnamed;

import java.util.List;

/**
 * Read and replace access to a positioned list of items.
 */
public interface ListSource<Item> {
    int getCount();

    Item getItem(int position);

    void setItems(List<Item> items);
}
