package unnamed;

/**
 * One kind of item registered in a ViewTypeRegistry.
 */
public interface ViewTypeItem {
}
