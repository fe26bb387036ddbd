package unnamed;

/**
 * A child view of RecycleLinearLayout that releases what it holds (images, players) when the
 * layout recycles its children.
 */
public interface RecyclableView {
    void recycle();
}
