package unnamed;

/**
 * The holder class that a ViewTypeRegistry uses to show items of type T.
 */
public abstract class ViewTypeHolder<T extends ViewTypeItem> {
}
