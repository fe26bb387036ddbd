/*
 * Collects ViewTypeItem entries through register, returns them from getItems, and reports one
 * ViewTypeHolder class.
 */
package unnamed;

import java.util.List;

public interface ViewTypeRegistry {

    void register(ViewTypeItem customization);

    List<ViewTypeItem> getItems();

    Class<? extends ViewTypeHolder<? extends ViewTypeItem>> getHolderClass();
}
